/*
 * Lets the user place tags on a clipped image, then either hand the image on or close. The clipped
 * bitmap arrives over EventBus: onCreate registers this activity, and either onEvent method stores
 * the bitmap in clipBitmap and shows it, so clipBitmap stays null until such an event is
 * delivered. The jump and over buttons each pick one of three outcomes. With the stored
 * "is_from_find" preference set, PostActivity is opened and a delayed runnable is given this
 * activity. Otherwise, when the Intent's IS_FROM_FIND flag is set, a FindOtherClipImageEvent is
 * posted with the bitmap, carrying tags only for over, and the activity finishes. onDestroy
 * unregisters from the bus.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.tabs.TabFindChildRecommendView;
import com.mobile.zhichun.free.common.tag.CusTagLayout;
import com.mobile.zhichun.free.common.tag.TagView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.FindClipImageEvent;
import com.mobile.zhichun.free.event.FindOtherClipImageEvent;
import com.mobile.zhichun.free.model.ImgTag;
import com.mobile.zhichun.free.model.PostImg;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddTagActivity extends BaseActivity implements OnClickListener{

	private CusTagLayout tagLayout;
	
	private TextView jumpButton;

	private TextView overButton;

	private RelativeLayout backButton;

	private TextView titleView;
	
	private ImageView imageView;
	
	/**
	 * isFromFind comes from the launching Intent's extras.
	 */
	private boolean isFromFind = false;
	
	/**
	 * Read from shared preferences once in onCreate, so a change to the preference while this
	 * screen is open is not seen.
	 */
	private boolean findPrefEnabled;
	
	Bitmap clipBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tag_layout);
		
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		Intent intent = getIntent();
		
		// Precondition: the Intent must carry extras, since getExtras returns null otherwise and
		// this call throws; a missing key reads as false.
		isFromFind = intent.getExtras().getBoolean(ClipImageActivity.IS_FROM_FIND);
		
		findPrefEnabled = PreferenceUtils.getBooleanPreference(getApplicationContext(), "zhichun", "is_from_find", false);
		
		initViews();
		
		bindClicks();
		
		titleView.setText(getResources().getString(R.string.add_tag));
	}

	private void initViews() {
		jumpButton = (TextView) findViewById(R.id.jump);
		overButton = (TextView) findViewById(R.id.over);
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		tagLayout = (CusTagLayout) findViewById(R.id.cus_tag_layout);
		imageView = (ImageView) findViewById(R.id.img);
		
		// The image and the tag layout are both made squares of screen width so tag positions
		// measured on one line up with the other; these casts require a RelativeLayout parent.
		LayoutParams lp1 = (LayoutParams) imageView.getLayoutParams();
		lp1.height = ScreenUtils.getScreenWidth(this);
		lp1.width = ScreenUtils.getScreenWidth(this);
		imageView.setLayoutParams(lp1);
		
		LayoutParams lp = (LayoutParams) tagLayout.getLayoutParams();
		lp.height = ScreenUtils.getScreenWidth(this);
		lp.width = ScreenUtils.getScreenWidth(this);
		tagLayout.setLayoutParams(lp);
	}

	private void bindClicks() {
		backButton.setOnClickListener(this);
		jumpButton.setOnClickListener(this);
		overButton.setOnClickListener(this);
	}
	
	/**
	 * Returns null when no tags were placed, otherwise a PostImg listing each child's ImgTag with
	 * x and y divided by PIC_WH; for example, a tag at x equal to half of PIC_WH gets x 0.5. The
	 * division is written into the ImgTag objects themselves, so they hold the scaled values
	 * afterwards.
	 */
	final PostImg buildPostImg() {
		PostImg postImg = null;
		
		int size = tagLayout.getChildCount();
		
		if (size > 0) {
			postImg = new PostImg();
			ArrayList<ImgTag> tags = new ArrayList<ImgTag>();
			for (int i = 0; i < size; i++) {
				// Every child of tagLayout must be a TagView whose view tag is an ImgTag, or the
				// casts fail.
				ImgTag tag = (ImgTag) ((TagView) tagLayout.getChildAt(i)).getTag();
				float x = tag.getX();
				float y = tag.getY();
				tag.setX(x / TabFindChildRecommendView.PIC_WH);
				tag.setY(y / TabFindChildRecommendView.PIC_WH);
				tags.add(tag);
			}
			postImg.setImgTagList(tags);
		}
		return postImg;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;
				
			case R.id.jump:
				if (findPrefEnabled) {
					Intent intent = new Intent(this,PostActivity.class);
					startActivity(intent);
					// The break skips finish(), so this screen stays open after PostActivity
					// starts; the runnable receives this activity after 1000 ms.
					new Handler().postDelayed(new ClipImageNoTagRunnable(this), 1000);
					break;
				} else if (isFromFind) {
					FindOtherClipImageEvent event = (FindOtherClipImageEvent) BaseEvent
							.makeEvent(EventType.FindOtherClipImage);
					// Jumping skips tagging, so the PostImg is null.
					event.setParameters(clipBitmap, null);
					EventBus.getDefault().post(event);
				}
				finish();
				break;
				
			case R.id.over:
				if (findPrefEnabled) {
					Intent intent = new Intent(this,PostActivity.class);
					startActivity(intent);
					new Handler().postDelayed(new ClipImageWithTagRunnable(this), 1000);
					break;
				} else if (isFromFind) {
					FindOtherClipImageEvent event = (FindOtherClipImageEvent) BaseEvent
							.makeEvent(EventType.FindOtherClipImage);
					// buildPostImg still returns null when nothing was tagged.
					event.setParameters(clipBitmap, buildPostImg());
					EventBus.getDefault().post(event);
				}
				finish();
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * EventBus calls onEvent methods by name convention for events posted while this activity is
	 * registered.
	 */
	public void onEvent(FindClipImageEvent event) {
		clipBitmap = event.bitmap;
		imageView.setImageBitmap(clipBitmap);
	}
	
	public void onEvent(FindOtherClipImageEvent event) {
		clipBitmap = event.bitmap;
		imageView.setImageBitmap(clipBitmap);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
