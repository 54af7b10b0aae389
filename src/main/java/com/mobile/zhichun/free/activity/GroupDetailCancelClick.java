/*
 * Dialog button listener that only dismisses the dialog; the group detail activity it stores is
 * unused.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class GroupDetailCancelClick implements DialogInterface.OnClickListener {
	final GroupDetailActivity activity;

	GroupDetailCancelClick(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
