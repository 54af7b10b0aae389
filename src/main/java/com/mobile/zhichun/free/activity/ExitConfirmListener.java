/*
 * Confirm button of the main screen's exit prompt: it dismisses the dialog first, then finishes
 * the activity.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitConfirmListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		this.activity.finish();
	}

}
