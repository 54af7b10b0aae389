/*
 * Full-width banner slide. After inflation the image is sized to the screen width with half that
 * height, and bind loads the Banner's image or a default one. A tap records an analytics event and
 * opens CustomWebViewActivity with the banner's title, link, content and image URL.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.CustomWebViewActivity;
import com.mobile.zhichun.free.model.Banner;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class BannerItem extends RelativeLayout implements
		android.view.View.OnClickListener {
	private ImageView imageView;

	private Banner banner;

	public BannerItem(Context context) {
		super(context);
	}

	public BannerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		bindListener();
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.img);
		android.widget.RelativeLayout.LayoutParams lp = (LayoutParams) imageView
				.getLayoutParams();
		lp.width = ScreenUtils.getScreenWidth(getContext());
		// The height is half the width; for example, a 1080-pixel-wide screen gives 1080 by 540.
		lp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.5f);
		imageView.setLayoutParams(lp);
	}

	private void bindListener() {
		setOnClickListener(this);
	}

	public void bind(Banner pBanner) {
		banner = pBanner;

		String url = banner.getImgUrl();
		// An empty URL shows icon_def_banner, so a reused item does not keep an earlier image.
		if (!StringUtils.isEmpty(url)) {
			SysEnv.imageLoader.displayImage(url, imageView,
					SysEnv.BANNER_OPTION_WITHMEMORY, null);
		} else {
			imageView.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.icon_def_banner));
		}
	}

	@Override
	public void onClick(View v) {
		// 用户行为统计
		MobclickAgent.onEvent(getContext(), "click_banner");

		// The extras come from the Banner stored by the latest bind, which must have run before a
		// tap.
		Intent intent = new Intent(getContext(), CustomWebViewActivity.class);
		// NEW_TASK lets startActivity work from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("name", banner.getTitle());
		intent.putExtra("url", banner.getUrl());
		intent.putExtra("content", banner.getContent());
		intent.putExtra("imgurl", banner.getImgUrl());
		getContext().startActivity(intent);
	}
}
