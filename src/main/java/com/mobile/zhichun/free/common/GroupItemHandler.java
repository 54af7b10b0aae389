/*
 * Handles every message the same way, whatever its what code, by showing the GroupItem's current
 * group name in its name view on the handler's thread.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;

class GroupItemHandler extends Handler{

	final GroupItem groupItem;

	GroupItemHandler(GroupItem groupItem) {
		this.groupItem = groupItem;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		groupItem.nameView.setText(groupItem.groupInfo.getName());
	}
}
