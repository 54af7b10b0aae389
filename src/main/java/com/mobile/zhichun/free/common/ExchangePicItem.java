/*
 * A RelativeLayout item that, once inflated, sizes its child image to the full screen width and
 * 0.66 of that width in height. setImageUrl loads a picture into that image through the shared
 * image loader in SysEnv. The item registers itself as its own click listener.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.StringUtils;

public class ExchangePicItem extends RelativeLayout implements View.OnClickListener{
	private ImageView picImage;
	private String imageUrl;

	public ExchangePicItem(Context context) {
		super(context);
	}

	public ExchangePicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExchangePicItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Runs after inflation because the child image with id pic exists only then.
		this.initImage();
		this.setupClickListener();
	}

	private void initImage() {
		picImage = (ImageView) this.findViewById(R.id.pic);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.picImage.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(AppContext.getInstance().getBaseContext());
		// Keeps a fixed ratio: a screen width of 1080 px gives a height of (int) 712.8 = 712 px.
		params.height = (int) (ScreenUtils.getScreenWidth(AppContext.getInstance().getBaseContext()) * 0.66f);
		this.picImage.setLayoutParams(params);
	}
	
	private void setupClickListener()
	{
		this.setOnClickListener(this);
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		
		// When StringUtils.isEmpty reports the URL empty, no load starts and the image is left as
		// it was.
		if(!StringUtils.isEmpty(this.imageUrl)){
			SysEnv.imageLoader.displayImage(this.imageUrl, picImage, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		}
	}

	@Override
	public void onClick(View view) {
	}
}
