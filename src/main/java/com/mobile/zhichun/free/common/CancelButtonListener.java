/*
 * Forwards a cancel-button click to the builder's cancelListener, passing the builder's current
 * dialog and the BUTTON_POSITIVE code.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.view.View;

class CancelButtonListener implements View.OnClickListener {
	final BottomDialog.Builder builder;
	CancelButtonListener(BottomDialog.Builder builder) {
		this.builder= builder;
	}
	@Override
	public void onClick(View v) {
		builder.cancelListener.onClick(builder.dialog, Dialog.BUTTON_POSITIVE);
	}
}
