/*
 * Main screen dialog button that simply dismisses its dialog and leaves the activity running.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	DismissListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
