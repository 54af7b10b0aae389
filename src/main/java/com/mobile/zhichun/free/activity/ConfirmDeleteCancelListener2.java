/*
 * Cancel button of the comment notice list's delete prompt: it only dismisses the dialog and
 * deletes nothing.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ConfirmDeleteCancelListener2 implements DialogInterface.OnClickListener {

	final NoticeCommentListActivity activity;
	
	ConfirmDeleteCancelListener2(final NoticeCommentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
