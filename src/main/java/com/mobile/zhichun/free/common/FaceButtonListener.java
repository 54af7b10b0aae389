/*
 * Forwards a face-button click to the builder's faceListener, passing the builder's current dialog
 * and the BUTTON_POSITIVE code.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.view.View;

class FaceButtonListener implements View.OnClickListener {
	final BottomDialog.Builder builder;
	FaceButtonListener(BottomDialog.Builder builder) {
		this.builder= builder;
	}
	@Override
	public void onClick(View v) {
		builder.faceListener.onClick(builder.dialog, Dialog.BUTTON_POSITIVE);
	}
}
