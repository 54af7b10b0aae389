/*
 * Forwards a positive-button click to the builder's positiveListener, passing the builder's
 * current dialog and the BUTTON_POSITIVE code.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
	final BottomDialog.Builder builder;
	PositiveButtonListener(BottomDialog.Builder builder) {
		this.builder= builder;
	}
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, Dialog.BUTTON_POSITIVE);
	}
}
