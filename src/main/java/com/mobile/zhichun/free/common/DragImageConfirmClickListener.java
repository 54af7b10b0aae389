/*
 * Handles the confirm button of a DragImageView dialog. It passes that view's targetImage to
 * confirmDrag first, then closes the dialog.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class DragImageConfirmClickListener implements DialogInterface.OnClickListener{
	final DragImageView imageView;

	DragImageConfirmClickListener(DragImageView imageView) {
		
		this.imageView = imageView;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.imageView.confirmDrag(this.imageView.targetImage);
		
		dialog.dismiss();
	}
}
