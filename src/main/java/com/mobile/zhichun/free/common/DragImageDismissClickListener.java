/*
 * Handles a button on a DragImageView dialog whose click only dismisses the dialog and leaves the
 * image view untouched.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class DragImageDismissClickListener implements DialogInterface.OnClickListener{
	final DragImageView imageView;

	DragImageDismissClickListener(DragImageView imageView) {
		
		this.imageView = imageView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
