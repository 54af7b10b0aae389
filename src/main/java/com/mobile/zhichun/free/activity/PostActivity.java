/*
 * Composes a new post from up to five images (a cover slot plus four extras), a location, text
 * content and tags, then submits it with `PostAddTask`. Each part is picked in another activity,
 * which reports back on the default EventBus. Cover images arrive as `FindClipImageEvent` and
 * other slot images as `FindOtherClipImageEvent`; text, location and tags come as their own
 * events. `currentSlot` ties a tap on an image view to the slot that the returned bitmap fills.
 * Each image view's tag holds its `PostImg`, so image metadata and its tags move with the picture.
 * `submitPost` checks location, content and tags before starting the task, whose outcome returns
 * through the Listener callbacks onto the UI thread.
 */
package com.mobile.zhichun.free.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.PostAddTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.BottomDialog;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.event.FindClipImageEvent;
import com.mobile.zhichun.free.event.FindOtherClipImageEvent;
import com.mobile.zhichun.free.event.FindPostWriteEvent;
import com.mobile.zhichun.free.event.FindTagFinishEvent;
import com.mobile.zhichun.free.event.LocationFinalClickEvent;
import com.mobile.zhichun.free.model.ImgTag;
import com.mobile.zhichun.free.model.MyLocation;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.PostImg;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ClickThrottle;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostActivity extends BaseActivity implements View.OnClickListener,PostAddTask.Listener {

	/**
	 * Slot indices are used both as keys in the upload map and as the slot argument of the image
	 * menu, where 0 means the cover.
	 */
	private static final int SLOT_FIRST = 0;
	private static final int SLOT_PIC1 = 1;
	private static final int SLOT_PIC2 = 2;
	private static final int SLOT_PIC3 = 3;
	private static final int SLOT_PIC4 = 4;
	public static final String FIND_CONTENT = "find_content";
	/**
	 * `joinTags` places this separator between tags in the string sent with the post.
	 */
	public static final String TAG_SPE = "#%#";
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView submitView;
	private LinearLayout tagLayout;
	private ImageView firstPicView;
	private ImageView pic1View;
	private ImageView pic2View;
	private ImageView pic3View;
	private ImageView pic4View;
	private TextView locationView;
	private TextView contentView;
	private TextView tagView;
	private Bitmap firstBitmap;
	private Bitmap pic1Bitmap;
	private Bitmap pic2Bitmap;
	private Bitmap pic3Bitmap;
	private Bitmap pic4Bitmap;
	private MyLocation location;
	/**
	 * Set on every image tap and read by `setSlotImage` when a clipped image comes back for a
	 * non-cover slot.
	 */
	private int currentSlot = SLOT_FIRST;
	private String city;
	private String content;
	/**
	 * Ordered tag strings, which may contain duplicates. The tag picker event replaces the list
	 * whole, while image tags are appended to or removed from it; `addImageTags` caps it at 7.
	 */
	private ArrayList<String> tags = new ArrayList<String>();
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_layout);

		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The city comes from the "cur_city" preference in the "zhichun" file, with a string
		// resource as the default. A location event later overwrites it.
		city = PreferenceUtils.getStringPreference(getApplicationContext(), "zhichun", "cur_city", getResources().getString(R.string.cds));

		initViews();
		bindClicks();

		titleView.setText(getResources().getString(R.string.post_title));
		submitView.setText(getResources().getString(R.string.post));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		submitView = (TextView) findViewById(R.id.action_bar_right_tv);
		submitView.setVisibility(View.VISIBLE);
		tagLayout = (LinearLayout)findViewById(R.id.tag_layout);

		firstPicView = (ImageView) findViewById(R.id.first_pic);
		pic1View = (ImageView) findViewById(R.id.pic1);
		pic2View = (ImageView) findViewById(R.id.pic2);
		pic3View = (ImageView) findViewById(R.id.pic3);
		pic4View = (ImageView) findViewById(R.id.pic4);
		locationView = (TextView) findViewById(R.id.location);
		contentView = (TextView) findViewById(R.id.content);
		tagView = (TextView) findViewById(R.id.tag_content);
	}

	private void bindClicks() {
		backLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		firstPicView.setOnClickListener(this);
		pic1View.setOnClickListener(this);
		pic2View.setOnClickListener(this);
		pic3View.setOnClickListener(this);
		pic4View.setOnClickListener(this);
		locationView.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			// A rapid repeat tap on the submit button is ignored, so a double tap does not start
			// two upload tasks.
			if(!ClickThrottle.isFastClick()) {
				submitPost();
			}
			break;
		case R.id.first_pic:
			currentSlot = SLOT_FIRST;
			// The second argument is true when the slot is empty, which limits the menu to the
			// album and camera choices.
			showImageMenu(SLOT_FIRST,firstBitmap == null);
			break;
		case R.id.location:
			openLocation();
			break;
		case R.id.tag_layout:
			openTagPicker();
			break;
		case R.id.pic1:
			currentSlot = SLOT_PIC1;
			showImageMenu(SLOT_PIC1,pic1Bitmap == null);
			break;
		case R.id.pic2:
			currentSlot = SLOT_PIC2;
			showImageMenu(SLOT_PIC2,pic2Bitmap == null);
			break;
		case R.id.pic3:
			currentSlot = SLOT_PIC3;
			showImageMenu(SLOT_PIC3,pic3Bitmap == null);
			break;
		case R.id.pic4:
			currentSlot = SLOT_PIC4;
			showImageMenu(SLOT_PIC4,pic4Bitmap == null);
			break;
		case R.id.content:
			openWriteContent();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the slot named by `currentSlot`, both the bitmap field and the view. The view's
	 * `PostImg` tag is replaced only when a non-null one is given, so a null leaves the earlier
	 * tag in place.
	 */
	private void setSlotImage(Bitmap bitmap,PostImg postImg) {
		switch (currentSlot) {
		case SLOT_FIRST:
			firstBitmap = bitmap;
			firstPicView.setImageBitmap(firstBitmap);
			if(postImg != null) {
				firstPicView.setTag(postImg);
			}
			break;
		case SLOT_PIC1:
			pic1Bitmap = bitmap;
			pic1View.setImageBitmap(pic1Bitmap);
			if(postImg != null) {
				pic1View.setTag(postImg);
			}
			break;
		case SLOT_PIC2:
			pic2Bitmap = bitmap;
			pic2View.setImageBitmap(pic2Bitmap);
			if(postImg != null) {
				pic2View.setTag(postImg);
			}
			break;
		case SLOT_PIC3:
			pic3Bitmap = bitmap;
			pic3View.setImageBitmap(pic3Bitmap);
			if(postImg != null) {
				pic3View.setTag(postImg);
			}
			break;
		case SLOT_PIC4:
			pic4Bitmap = bitmap;
			pic4View.setImageBitmap(pic4Bitmap);
			if(postImg != null) {
				pic4View.setTag(postImg);
			}
			break;
		}
	}

	/**
	 * Collects filled slots in fixed order: cover, then 1 to 4. `localImages` is keyed by slot
	 * index, and the `LinkedHashMap` keeps that order. `postImages` is built in the same order,
	 * with an empty `PostImg` standing in for a slot that has no tag. Example: with only the cover
	 * and pic3 filled, `localImages` holds keys 0 and 3 and `postImages` holds two entries. A post
	 * with no images at all still passes to the checks below.
	 */
	private void submitPost() {
		ArrayList<PostImg> postImages = new ArrayList<PostImg>();
		Map<Integer,Bitmap> localImages = new LinkedHashMap<Integer,Bitmap>();
		if(firstBitmap != null) {
			localImages.put(SLOT_FIRST, firstBitmap);
			PostImg postImg = (PostImg) firstPicView.getTag();
			if(postImg == null) {
				postImg = new PostImg();
			}
			postImages.add(postImg);
		}
		if(pic1Bitmap != null) {	
			localImages.put(SLOT_PIC1, pic1Bitmap);
			PostImg postImg = (PostImg) pic1View.getTag();
			if(postImg == null) {
				postImg = new PostImg();
			}
			postImages.add(postImg);
		}
		if(pic2Bitmap != null) {
			localImages.put(SLOT_PIC2, pic2Bitmap);
			PostImg postImg = (PostImg) pic2View.getTag();
			if(postImg == null) {
				postImg = new PostImg();
			}
			postImages.add(postImg);
		}
		if(pic3Bitmap != null) {
			localImages.put(SLOT_PIC3, pic3Bitmap);
			PostImg postImg = (PostImg) pic3View.getTag();
			if(postImg == null) {
				postImg = new PostImg();
			}
			postImages.add(postImg);
		}
		if(pic4Bitmap != null) {
			localImages.put(SLOT_PIC4, pic4Bitmap);
			PostImg postImg = (PostImg) pic4View.getTag();
			if(postImg == null) {
				postImg = new PostImg();
			}
			postImages.add(postImg);
		}
		Post post = new Post();
		// The position is latitude and longitude joined by a dash, e.g. 30.6 and 104.0 give
		// "30.6-104.0". The checks run in the order location, content, tags. The first one missing
		// shows a toast and returns before any dialog or task starts.
		if(location != null) {
			post.setPosition(location.getLatitude() + "-" + location.getLongitude());
			post.setAddress(location.getAddress());
		} else {
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.post_location_null));
			return;
		}

		if(TextUtils.isEmpty(content)) {
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.post_content_null));
			return;
		} else {
			post.setContent(content);
		}

		// An empty tag list joins to "", which counts as missing; `joinTags` runs again to fill
		// the post and gives the same string.
		if(TextUtils.isEmpty(joinTags())) {
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.post_tag_null));
			return;
		} else {
			post.setTag(joinTags());
			post.setCity(city);
		}

		// The dialog is shown only once every check has passed.
		loadingDialog.show();
		new PostAddTask(this,this,post,localImages, postImages).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
	}

	private void openWriteContent() {
		Intent intent = new Intent(this,PostWriteActivity.class);
		// Passing the current text lets the writer screen start from it; when the text is empty no
		// extra is sent.
		if(!TextUtils.isEmpty(content)) {
			intent.putExtra(FIND_CONTENT, content);
		}
		startActivity(intent);
	}

	private void openLocation() {
		Intent intent = new Intent(this,PostLoactionActivity.class);
		startActivity(intent);
	}

	private void openTagPicker() {
		Intent intent = new Intent(this,PostTagActivity.class);
		// Current tags go to the picker, whose `FindTagFinishEvent` replaces the whole list.
		if(tags != null && tags.size() > 0) {
			intent.putStringArrayListExtra("tag", tags);
		}
		startActivity(intent);
	}
	
	/**
	 * Clears the "is_from_find" preference before showing the menu. Album and camera are always
	 * offered. "Make cover" and "delete" are added only for a filled non-cover slot, so the cover
	 * slot can be neither swapped from its own menu nor deleted.
	 */
	private void showImageMenu(int slot,boolean isAdd) {
		PreferenceUtils.putBooleanPreference(this, "zhichun", "is_from_find", false);
		BottomDialog.Builder builder = new BottomDialog.Builder(this);
		builder.setPositiveButton(getResources().getString(R.string.photo_album),new PhotoAlbumClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.camera),new CameraCaptureClickListener(this));
		if(slot != 0 && !isAdd) {
			builder.setFaceButton(getResources().getString(R.string.to_be_face),new PostItemClickListener(this,slot));
			builder.setDeleteButton(getResources().getString(R.string.delete),new PostItemActionClickListener(this,slot));
		}
		builder.setCancelButton(getResources().getString(R.string.cancel),new PostDismissClickListener(this));
		builder.create().show();
	}

	/**
	 * Exchanges the cover with the given slot: both bitmaps, both views and both `PostImg` view
	 * tags. `Bitmap.createBitmap` is given `firstBitmap` and the slot's bitmap, so both are
	 * expected to be non-null. The cover index has no case and does nothing.
	 */
	void swapSlotImage(int slot) {
		Bitmap tmp;
		PostImg tmpPostImg;
		PostImg firstPostImg;
		switch (slot) {
		case SLOT_PIC1:
			tmp = Bitmap.createBitmap(firstBitmap);
			firstBitmap = Bitmap.createBitmap(pic1Bitmap);
			pic1Bitmap = tmp;
			firstPicView.setImageBitmap(firstBitmap);
			pic1View.setImageBitmap(pic1Bitmap);
			tmpPostImg = (PostImg) pic1View.getTag();
			firstPostImg = (PostImg) firstPicView.getTag();
			pic1View.setTag(firstPostImg);
			firstPicView.setTag(tmpPostImg);
			break;
		case SLOT_PIC2:
			tmp = Bitmap.createBitmap(firstBitmap);
			firstBitmap = Bitmap.createBitmap(pic2Bitmap);
			pic2Bitmap = tmp;
			firstPicView.setImageBitmap(firstBitmap);
			pic2View.setImageBitmap(pic2Bitmap);
			tmpPostImg = (PostImg) pic2View.getTag();
			firstPostImg = (PostImg) firstPicView.getTag();
			pic2View.setTag(firstPostImg);
			firstPicView.setTag(tmpPostImg);
			break;
		case SLOT_PIC3:
			tmp = Bitmap.createBitmap(firstBitmap);
			firstBitmap = Bitmap.createBitmap(pic3Bitmap);
			pic3Bitmap = tmp;
			firstPicView.setImageBitmap(firstBitmap);
			pic3View.setImageBitmap(pic3Bitmap);
			tmpPostImg = (PostImg) pic3View.getTag();
			firstPostImg = (PostImg) firstPicView.getTag();
			pic3View.setTag(firstPostImg);
			firstPicView.setTag(tmpPostImg);
			break;
		case SLOT_PIC4:
			tmp = Bitmap.createBitmap(firstBitmap);
			firstBitmap = Bitmap.createBitmap(pic4Bitmap);
			pic4Bitmap = tmp;
			firstPicView.setImageBitmap(firstBitmap);
			pic4View.setImageBitmap(pic4Bitmap);
			tmpPostImg = (PostImg) pic4View.getTag();
			firstPostImg = (PostImg) firstPicView.getTag();
			pic4View.setTag(firstPostImg);
			firstPicView.setTag(tmpPostImg);
			break;
		}
	}

	/**
	 * First removes the image's tag strings from `tags`, while the view still holds its `PostImg`.
	 * It then clears the view, its tag and the bitmap field, so `submitPost` skips the slot. The
	 * cover index has no case.
	 */
	void deleteSlotImage(int slot) {
		switch (slot) {
		case SLOT_PIC1:
			PostImg postImg = (PostImg) pic1View.getTag();
			removeImageTags(postImg);
			pic1View.setImageBitmap(null);
			pic1View.setTag(null);
			pic1Bitmap = null;
			break;
		case SLOT_PIC2:
			postImg = (PostImg) pic2View.getTag();
			removeImageTags(postImg);
			pic2View.setImageBitmap(null);
			pic2View.setTag(null);
			pic2Bitmap = null;
			break;
		case SLOT_PIC3:
			postImg = (PostImg) pic3View.getTag();
			removeImageTags(postImg);
			pic3View.setImageBitmap(null);
			pic3View.setTag(null);
			pic3Bitmap = null;
			break;
		case SLOT_PIC4:
			postImg = (PostImg) pic4View.getTag();
			removeImageTags(postImg);
			pic4View.setImageBitmap(null);
			pic4View.setTag(null);
			pic4Bitmap = null;
			break;
		}
	}

	/**
	 * A camera result is read from the fixed file `DialogUtil.SAVE_CAMERA_DIR`, and only if that
	 * file exists. A gallery result turns the returned URI into a file path through the MediaStore
	 * DATA column. When the query gives no cursor, the URI string is used instead. GIF paths are
	 * refused with a toast; any other path goes on to clipping.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ConstantUtil.TAKE_PIC_RESULT:
			if (resultCode != RESULT_CANCELED) {
				File file = new File(DialogUtil.SAVE_CAMERA_DIR);
				if (file != null) {
					if(file.exists()) {
						openClipImage(DialogUtil.SAVE_CAMERA_DIR);
					}
				}
			}
			break;
		case ConstantUtil.CHOOSE_PIC_RESULT:
			if(data == null) {
				break;
			}
			Cursor cursor = null;
			try {
				Uri uri = data.getData();
				if(uri == null) {
					break;
				}
				String[] proj = {MediaStore.Images.Media.DATA};
				cursor = this.getContentResolver().query(uri, proj, null, null, null);
				String fileName = null;
				if(cursor != null) {
					// Only the first row is read, since a single picked image is expected.
					cursor.moveToFirst();     
					int column_index=cursor.getColumnIndex(proj[0]); 
					fileName=cursor.getString(column_index);  
				} else {
					fileName = uri.toString();
				}
				if(fileName.endsWith(".gif")) {
					ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.no_gif_head));
					break;
				}
				openClipImage(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}
			break;
		}
	}

	/**
	 * The clip screen gets the image path plus the "is_from_find" and "from" extras.
	 */
	private void openClipImage(String dir) {
		Intent intent = new Intent(this,ClipImageActivity.class);
		intent.putExtra("imgdir", dir);
		intent.putExtra("is_from_find", true);
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	/**
	 * Joins tags with `TAG_SPE` and no trailing separator, e.g. ["a","b","c"] becomes "a#%#b#%#c".
	 * A null or empty list gives "".
	 */
	private String joinTags() {
		StringBuilder sb = new StringBuilder();
		if(tags != null && tags.size() > 0) {
			int len = tags.size();
			for(int i = 0; i<len; i++) {
				if(i == len-1) {
					sb.append(tags.get(i));
				} else {
					sb.append(tags.get(i)).append(TAG_SPE);
				}

			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the tag list with the picker's result and shows the tags separated by spaces, with
	 * a trailing space.
	 */
	public void onEvent(FindTagFinishEvent event) {
		tags.clear();
		tags.addAll(event.tags);
		StringBuilder sb = new StringBuilder();
		for(String tag : tags) {
			sb.append(tag).append(" ");
		}
		tagView.setText(sb.toString());
	}

	/**
	 * Appends each non-empty name, address, price and item of every `ImgTag` and then redraws the
	 * tag line. Nothing is added if the list already holds 7 or more. After appending, entries are
	 * dropped from the end back down to 7. Example: 5 tags plus two `ImgTag`s each with a name and
	 * a price makes 9, so over is 2 and indices 8 and then 7 are removed.
	 */
	private void addImageTags(PostImg postImg) {
		if(postImg == null) {
			return;
		}
		int max = 7;
		if(tags != null && tags.size() >= max) {
			return;
		}
		List<ImgTag> tagList = postImg.getImgTagList();
		if(tagList != null && tagList.size() > 0) {
			for(ImgTag imgTag : tagList) {
				String name = imgTag.getName();
				String address = imgTag.getAddress();
				String price = imgTag.getPrice();
				String item = imgTag.getItem();
				if(!TextUtils.isEmpty(name)) {
					tags.add(name);
				}
				if(!TextUtils.isEmpty(address)) {
					tags.add(address);
				}
				if(!TextUtils.isEmpty(price)) {
					tags.add(price);
				}
				if(!TextUtils.isEmpty(item)) {
					tags.add(item);
				}
			}
			// Zero can only happen when the list started empty and no `ImgTag` had a non-empty
			// field.
			int len = tags.size();
			if(len == 0) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			if(len > max) {
				int over = len - max;
				for(int i = 0; i<over; i++) {
					tags.remove(len-i-1);
				}
			}
			for(String temp : tags) {
				sb.append(temp).append(" ");
			}
			tagView.setText(sb.toString());
		}
	}

	/**
	 * Gathers the image's non-empty tag strings and removes one occurrence of each from `tags`,
	 * the first match found, then redraws. If a string appears twice in `tags` but once in the
	 * image, one copy stays. The method returns early when the tag list is already empty.
	 */
	private void removeImageTags(PostImg postImg) {
		if(postImg == null) {
			return;
		}
		if(tags != null && tags.size() == 0) {
			return;
		}
		ArrayList<String> temp = null;
		List<ImgTag> tagList = postImg.getImgTagList();
		if(tagList != null && tagList.size() > 0) {
			temp = new ArrayList<String>();
			for(ImgTag imgTag : tagList) {
				String name = imgTag.getName();
				String address = imgTag.getAddress();
				String price = imgTag.getPrice();
				String item = imgTag.getItem();
				if(!TextUtils.isEmpty(name)) {
					temp.add(name);
				}
				if(!TextUtils.isEmpty(address)) {
					temp.add(address);
				}
				if(!TextUtils.isEmpty(price)) {
					temp.add(price);
				}
				if(!TextUtils.isEmpty(item)) {
					temp.add(item);
				}
			}
		}
		if(temp != null && temp.size() > 0) {
			for(String tt : temp) {
				if(tags.contains(tt)) {
					tags.remove(tt);
				}
			}
		}
		if(tags != null) {
			StringBuilder sb = new StringBuilder();
			for(String temp1 : tags) {
				sb.append(temp1).append(" ");
			}
			tagView.setText(sb.toString());
		}
	}

	/**
	 * A clip for the cover always fills the cover slot, whatever `currentSlot` holds. The view tag
	 * and image tags change only when a `PostImg` comes with it.
	 */
	public void onEvent(FindClipImageEvent event) {
		firstBitmap = event.bitmap;
		firstPicView.setImageBitmap(firstBitmap);
		if(event.postImg != null) {
			firstPicView.setTag(event.postImg);
			addImageTags(event.postImg);
		}
	}

	/**
	 * Tags are merged before the image is placed; `addImageTags` ignores a null `PostImg`, and
	 * `setSlotImage` then keeps the slot's old view tag.
	 */
	public void onEvent(FindOtherClipImageEvent event) {
		addImageTags(event.postImg);
		setSlotImage(event.bitmap,event.postImg);
	}

	public void onEvent(FindPostWriteEvent event) {
		content = event.content;
		contentView.setText(content);
	}

	/**
	 * Choosing a location also overrides the city taken from preferences.
	 */
	public void onEvent(LocationFinalClickEvent event) {
		location = event.location;
		city = event.city;
		locationView.setText(location.getAddress());
	}

	/**
	 * The upload task may report off the main thread, so results are handed to runnables on the UI
	 * thread.
	 */
	@Override
	public void onSuccess(Result result) {
		runOnUiThread(new PostSuccessRunnable(this,result));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new PostErrorRunnable(this,result));
	}

	/**
	 * Cancellation of the upload task is ignored here.
	 */
	@Override
	public void onCancelled() {
		
	}
}
