package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

/**
 * Passes a tap on one of a dialog's own buttons to its DialogInterface listener, with the dialog
 * and the button code (BUTTON_POSITIVE / BUTTON_NEGATIVE).
 */
class DialogButtonListener implements View.OnClickListener {
	final DialogInterface dialog;
	final DialogInterface.OnClickListener listener;
	final int which;

	DialogButtonListener(DialogInterface dialog, DialogInterface.OnClickListener listener, int which) {
		this.dialog = dialog;
		this.listener = listener;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, which);
	}
}
