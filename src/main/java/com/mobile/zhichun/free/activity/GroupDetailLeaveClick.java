/*
 * Leave-group confirm listener that sends the server quit request for the activity's `groupId`,
 * then calls `quitRongGroup`, then dismisses the dialog.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class GroupDetailLeaveClick implements DialogInterface.OnClickListener {
	final GroupDetailActivity activity;

	GroupDetailLeaveClick(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface paramDialogInterface, int which) {
		this.activity.requestQuitGroup(activity.groupId);
		this.activity.quitRongGroup();
		paramDialogInterface.dismiss();
	}
}
