/*
 * Cancel button of the notice list's delete prompt: it dismisses the dialog and deletes nothing.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ConfirmDeleteCancelListener implements DialogInterface.OnClickListener {

	final NoticeActListActivity activity;
	
	ConfirmDeleteCancelListener(final NoticeActListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
