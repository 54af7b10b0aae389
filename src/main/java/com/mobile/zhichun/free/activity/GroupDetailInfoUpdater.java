/*
 * Runnable that closes the group detail loading dialog and then shows the held group's info on the
 * screen.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.MyGroup;

class GroupDetailInfoUpdater implements Runnable {
	final GroupDetailActivity activity;
	final MyGroup group;

	GroupDetailInfoUpdater(GroupDetailActivity activity, MyGroup group) {
		this.activity = activity;
		this.group = group;
	}

	public void run() {
		activity.loadingDialog.dismiss();
		activity.showGroupInfo(group);
	}
}
