/*
 * Shows the signed-in user's profile (avatar, nickname, gender, city and tags) from the cached
 * SysEnv.USER_DATA, and opens an editing screen for each row. The editors report back through
 * EventBus events, so the subscriber is registered in onCreate and unregistered in onDestroy, and
 * the onEvent handlers only run in between. Changing the avatar is a chain: chooseHeadPhoto shows
 * the camera/album dialog, onActivityResult turns the result into a file path, and
 * ClipImageActivity crops it. The crop comes back as a RegistClipImageEvent, which shows the
 * bitmap and starts HeadUploadTask. A location edit also updates USER_DATA, persists it with
 * UserDataUtil and sends the new city through LocationUpdateTask.
 */
package com.mobile.zhichun.free.activity;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.EditLocationEvent;
import com.mobile.zhichun.free.event.EditNickNameEvent;
import com.mobile.zhichun.free.event.EditTagEvent;
import com.mobile.zhichun.free.event.RegistClipImageEvent;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.BitmapHelper;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import app.task.HeadUploadTask;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 我的个人信息页面
 *
 */
public class MeDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;
	private RelativeLayout headLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout cityLayout;
	private RelativeLayout tagsLayout;
	private ImageView headImage;
	private TextView cityText;
	private TextView tagsText;
	private TextView genderText;
	private TextView nicknameText;
	
	/**
	 * Latest cropped avatar taken from RegistClipImageEvent; the same bitmap is shown and handed
	 * to HeadUploadTask.
	 */
	private Bitmap headBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_detail_layout);
		
		// Guarded because EventBus throws if the same subscriber registers twice, for example when
		// onCreate runs again on this instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// bindViews must run first: loadUserData and setListeners both dereference the view fields
		// and would throw NullPointerException otherwise.
		bindViews();
		loadUserData();
		setListeners();
		
		actionBarTitle.setText(getResources().getString(R.string.me_myinfo));
	}
	
	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
	private void bindViews() {
		actionBarBack = (RelativeLayout)findViewById(R.id.action_bar_back);
		actionBarTitle = (TextView)findViewById(R.id.action_bar_title);
		headLayout = (RelativeLayout)findViewById(R.id.head_layout);
		nicknameLayout = (RelativeLayout)findViewById(R.id.nickname_layout);
		cityLayout = (RelativeLayout)findViewById(R.id.city_layout);
		tagsLayout = (RelativeLayout)findViewById(R.id.tags_layout);
		headImage = (ImageView)findViewById(R.id.head);
		cityText = (TextView)findViewById(R.id.city_);
		tagsText = (TextView)findViewById(R.id.tags);
		nicknameText = (TextView)findViewById(R.id.nickname);
		genderText = (TextView)findViewById(R.id.gender);
	}
	
	private void setListeners() {
		actionBarBack.setOnClickListener(this);
		actionBarBack.setOnClickListener(this);
		actionBarTitle.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		tagsLayout.setOnClickListener(this);
	}
	
	private void loadUserData() {
		String headurl = SysEnv.USER_DATA.getProfileimage();
		String nickname = SysEnv.USER_DATA.getNickname();
		String gender = SysEnv.USER_DATA.getGender();
		String location = SysEnv.USER_DATA.getLocation();
		String tags = SysEnv.USER_DATA.getTags();
		// Tags are stored as a JSON array of Tag objects; the names are joined with single spaces
		// and the trailing space is trimmed, e.g. names "a" and "b" give "a b". With no tags the
		// label keeps its layout text.
		if(!TextUtils.isEmpty(tags)) {
			ArrayList<Tag> alltags = (ArrayList<Tag>) JSON.parseArray(tags, Tag.class);
			StringBuilder tagText = new StringBuilder();
			for(Tag temp : alltags) {
				tagText.append(temp.getTagName()).append(" ");
			}
			tagsText.setText(tagText.toString().trim());
		}
		if(!TextUtils.isEmpty(location)) {
			cityText.setText(location);
		}
		
		nicknameText.setText(nickname);
		// Only the exact string "male" shows "男"; any other value, null included, shows "女".
		if("male".equals(gender)) {
			genderText.setText("男");
		}else {
			genderText.setText("女");
		}
		// With no avatar URL the bundled default head image is shown; otherwise the image loader
		// fetches the URL formatted with "100x100".
		if (!StringUtils.isEmpty(headurl)) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(headurl, "100x100"), headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY,null);
		}else {
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.def_headimg));
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The social SDK's SSO handler gets first look at the result when it claims this request
		// code; the photo cases below still run afterwards.
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		switch (requestCode) {
		case ConstantUtil.TAKE_PIC_RESULT: // photo taken with the camera
			// The camera writes to the fixed path DialogUtil.SAVE_CAMERA_DIR, so cropping starts
			// only when that file exists; a cancelled capture does nothing.
			if (resultCode != RESULT_CANCELED) {
				File tempFile = new File(DialogUtil.SAVE_CAMERA_DIR);
				if (tempFile != null && tempFile.exists()) {
					startClipImage(DialogUtil.SAVE_CAMERA_DIR);
				} 
			}
			break;
		case ConstantUtil.CHOOSE_PIC_RESULT: // photo picked from the gallery
			// A gallery result without data or without a Uri is dropped silently.
			if (data == null){
				return;
			}
			Uri uri = null;
			Cursor cursor = null;
			try {
				uri = data.getData();
				if (uri == null){
					return;
				}
				String[] proj = { MediaStore.Images.Media.DATA };
				// Maps the content Uri to a file path through the MediaStore DATA column; if the
				// query returns no cursor, the Uri string itself is used as the path.
				cursor = getContentResolver().query(uri, proj, null, null, null);
				String path = uri.toString();
				if (cursor != null) {
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(proj[0]));
				}
				// GIF files are refused with a toast instead of being cropped.
				if(path.endsWith(".gif")){
					ToastUtils.showShortToast(getApplicationContext(), this.getResources().getString(R.string.no_gif_head));				
				}else{
					startClipImage(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back :
			finish();
			break;
		case R.id.nickname_layout :
			openNickNameEdit();
			break;
		case R.id.city_layout :
			openPosition();
			break;
		case R.id.head_layout :
			chooseHeadPhoto();
			break;
		case R.id.tags_layout :
			openTags();
			break;
		default: 
			break;
		}
	}
	
	/**
	 * The crop screen is started with startActivity, not for a result, so the cropped bitmap
	 * arrives later as a RegistClipImageEvent rather than in onActivityResult.
	 */
	private void startClipImage(String path) {
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("imgdir", path);
		intent.putExtra("from", 2);
		startActivity(intent);
	}
	
	private void openNickNameEdit() {
		Intent intent = new Intent(this, EditNickNameActivity.class);
		// Passes the nickname as currently displayed, which may already reflect an earlier
		// EditNickNameEvent.
		intent.putExtra("nickname", nicknameText.getText());
		startActivity(intent);
	}
	
	private void openPosition() {
		Intent intent = new Intent(this, EditPositionActivity.class);
		startActivity(intent);
	}
	
	private void openTags() {
		Intent intent = new Intent(this, EditTagActivity.class);
		startActivity(intent);
	}
	
	private void chooseHeadPhoto() {
		// Resets the "is_from_find" preference to false before the dialog offering camera or album
		// is shown.
		PreferenceUtils.putBooleanPreference(this, "zhichun", "is_from_find", false);
		DialogUtil.showPhotoDialog(this, this.getResources().getString(R.string.choose_photo),this.getResources().getString(R.string.camera), this.getResources().getString(R.string.photo_album));
	}
	
	/**
	 * Sends the new city through LocationUpdateTask; the callers update the local user data
	 * themselves.
	 */
	private void updateLocation(String lo) {
        LocationUpdateTask lt = new LocationUpdateTask(this, lo);
        lt.execute();
    }
	
	/**
	 * Updates only the label; USER_DATA is left untouched here.
	 */
	public void onEvent(EditNickNameEvent event) {
		String myNickname = event.nickname;
		nicknameText.setText(myNickname);
	}
	
	public void onEvent(EditTagEvent event) {
		// Reads the tags again from USER_DATA rather than from the event, so the editor must store
		// them there before posting. The formatting matches loadUserData, and an empty result
		// leaves the old text in place.
		String tags = SysEnv.USER_DATA.getTags();
		if(!TextUtils.isEmpty(tags)) {
			ArrayList<Tag> alltags = (ArrayList<Tag>) JSON.parseArray(tags, Tag.class);
			StringBuilder tagText = new StringBuilder();
			for(Tag temp : alltags) {
				tagText.append(temp.getTagName()).append(" ");
			}
			tagsText.setText(tagText.toString().trim());
		}
	}
	
	/**
	 * The label always changes. The server update and the user-chosen flag happen only when the
	 * city differs from the stored one, while UserDataUtil.updateUserData persists the data on
	 * every event. The city must be non-null because equals is called on it.
	 */
	public void onEvent(EditLocationEvent event) {
		String city = event.city;
    	cityText.setText(city);
		if(!city.equals(SysEnv.USER_DATA.getLocation())) {
			updateLocation(city);
			SysEnv.USER_DATA.setLocation(city);
			SysEnv.USER_DATA.setLocationByUser(true);
		}
		UserDataUtil.updateUserData(this, SysEnv.USER_DATA);
	}
	
	/**
	 * Shows a preview with a corner radius of 16 at once, then runs the upload on the shared
	 * thread pool so it can run alongside other AsyncTasks; HeadUploadCallback receives the
	 * outcome.
	 */
	public void onEvent(RegistClipImageEvent event) {
		headBitmap = event.mHeadBitmap;
		headImage.setImageBitmap(BitmapHelper.getRoundedCornerBitmap(headBitmap, 16));
		new HeadUploadTask(this, new HeadUploadCallback(this), headBitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
	}
	
}
