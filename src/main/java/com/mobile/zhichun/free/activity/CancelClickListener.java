/*
 * Dialog button listener for the comments screen that only dismisses its dialog and takes no other
 * action.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	
	final MoreCommentsActivity activity;
	
	CancelClickListener(final MoreCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
