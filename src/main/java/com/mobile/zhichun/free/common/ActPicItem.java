/*
 * Square thumbnail in a list of pictures. After inflation the image view is resized to
 * TabFindChildRecommendView.PIC_WH on each side, and bind stores the picture URL together with the
 * full URL list. A tap opens ImageViewerActivity with both.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ImageViewerActivity;
import com.mobile.zhichun.free.common.tabs.TabFindChildRecommendView;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

import java.util.ArrayList;

public class ActPicItem extends RelativeLayout implements
		android.view.View.OnClickListener {

	private ImageView picView;
	private String picUrl;
	private ArrayList<String> urls;

	public ActPicItem(Context context) {
		super(context);
	}

	public ActPicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActPicItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		bindListener();
	}

	private void initViews() {
		picView = (ImageView) findViewById(R.id.pic);

		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) picView
				.getLayoutParams();

		lp.height = TabFindChildRecommendView.PIC_WH;

		lp.width = TabFindChildRecommendView.PIC_WH;

		picView.setLayoutParams(lp);
	}

	private void bindListener() {
		this.setOnClickListener(this);
	}

	public void bind(String pUrl, ArrayList<String> pUrls) {
		urls = pUrls;
		picUrl = pUrl;
		// With an empty URL nothing is loaded, so the view keeps whatever drawable it already had.
		if (!StringUtils.isEmpty(picUrl)) {
			SysEnv.imageLoader.displayImage(picUrl, picView,
					SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), ImageViewerActivity.class);
		// NEW_TASK lets the start work even when the view's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", picUrl);
		// The tapped picture goes under "url" and the whole list under "urlS", so the viewer gets
		// the picture and the pictures around it.
		intent.putStringArrayListExtra("urlS", urls);
		getContext().startActivity(intent);
	}
}
