package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a view click on the positive button to the builder's dialog listener as
 * BUTTON_POSITIVE.
 */
class PositiveDialogClickListener implements View.OnClickListener {
	final CustomDialog.Builder builder;

	PositiveDialogClickListener(CustomDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
