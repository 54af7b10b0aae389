/*
 * A picture item that loads one image URL into a DragImageView while a loading dialog is on
 * screen. onFinishInflate looks up the DragImageView, so loadImage must be called only after
 * inflation. loadImage then gives that view the activity and the screen size and starts an
 * asynchronous load through the shared image loader. The load listener is handed this item, whose
 * package-visible imageView, loadingDialog and bitmap fields it can reach; getBitmap returns the
 * bitmap field.
 */
package com.mobile.zhichun.free.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.StringUtils;

public class PicViewerItem extends RelativeLayout{
	private String url;
	DragImageView imageView;
	Dialog loadingDialog;
	
	private Activity activity;
	
	Bitmap bitmap;
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public PicViewerItem(Context context) {
		super(context);
	}
	
	public PicViewerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PicViewerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}

	private int statusBarHeight;
	private void initViews() {
		imageView = (DragImageView) findViewById(R.id.pic);
	}
	
	public void loadImage(String url, Activity activity){
		this.activity = activity;
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this.activity, "");
		loadingDialog.show();
		
		this.url = url;
		
		imageView.setActivity(this.activity);
		imageView.setScreen_H(ScreenUtils.getScreenHeight(getContext()) - statusBarHeight);
		imageView.setScreen_W(ScreenUtils.getScreenWidth(getContext()));
		
		// With an empty URL the dialog is still shown, but no load starts.
		if (!StringUtils.isEmpty(this.url)) {//加载图片
			SysEnv.imageLoader.displayImage(this.url, imageView,
					SysEnv.PUBLIC_OPTION_WITHMEMORY,
					new PicViewerLoadingListener(this));
		}
	}
	
	final Bitmap scaleBitmap(Bitmap bitmap){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		//缩放图片的尺寸
		float scaleWidth2 = ((float) ScreenUtils.getScreenWidth(getContext()) / width);
		float scaleHeight2 = ((float) ScreenUtils.getScreenHeight(getContext()) / height);

		Matrix matrix = new Matrix();
		// Both axes use the width ratio, so the aspect ratio is kept: a 540x960 bitmap on a
		// 1080-wide screen becomes 1080x1920.
		matrix.postScale(scaleWidth2, scaleWidth2);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

}
