/*
 * Forwards a negative-button click to the builder's negativeListener, passing the builder's
 * current dialog and the BUTTON_NEGATIVE code.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	final BottomDialog.Builder builder;
	NegativeButtonListener(BottomDialog.Builder builder) {
		this.builder= builder;
	}
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, Dialog.BUTTON_NEGATIVE);
	}
}
