/*
 * Image-loading callbacks for a PicViewerItem; failure, cancellation and completion each dismiss
 * its loadingDialog, so the dialog closes however the load ends.
 */
package com.mobile.zhichun.free.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PicViewerLoadingListener implements ImageLoadingListener {
	final PicViewerItem viewer;
	PicViewerLoadingListener (PicViewerItem item){
		this.viewer = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		viewer.loadingDialog.dismiss();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The unscaled bitmap is kept on the viewer, while the image view gets the result of
		// scaleBitmap.
		viewer.bitmap = loadedImage;
		
		Bitmap temp = viewer.scaleBitmap(loadedImage);
		viewer.imageView.setImageBitmap(temp);
		viewer.loadingDialog.dismiss();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		viewer.loadingDialog.dismiss();
	}
}
