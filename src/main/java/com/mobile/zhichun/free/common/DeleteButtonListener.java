/*
 * Forwards a delete-button click to the builder's deleteListener, passing the builder's current
 * dialog and the BUTTON_POSITIVE code.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.view.View;

class DeleteButtonListener implements View.OnClickListener {
	final BottomDialog.Builder builder;
	DeleteButtonListener(BottomDialog.Builder builder) {
		this.builder= builder;
	}
	@Override
	public void onClick(View v) {
		builder.deleteListener.onClick(builder.dialog, Dialog.BUTTON_POSITIVE);
	}
}
