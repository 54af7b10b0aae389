/*
 * Dialog button listener that only dismisses the dialog; the held group detail activity is unused.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class GroupDetailDismissClick implements DialogInterface.OnClickListener {
	final GroupDetailActivity activity;

	GroupDetailDismissClick(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
