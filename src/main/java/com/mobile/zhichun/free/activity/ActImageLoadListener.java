package com.mobile.zhichun.free.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Takes the first image of the post a new activity is made from as the activity image of
 * CreateActActivity; a failed or cancelled load leaves the form without an image.
 */
class ActImageLoadListener implements ImageLoadingListener {

	final CreateActActivity activity;

	ActImageLoadListener(CreateActActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.bitmap = loadedImage;
		activity.actImage.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
