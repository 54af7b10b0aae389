/*
 * Handler that, on any message and whatever its what code, copies the joiner's attend user name
 * into the item's name view.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;

class ActJoinerHandler extends Handler {
	final ActJoinerItem actJoinerItem;

	ActJoinerHandler(ActJoinerItem actJoinerItem) {
		this.actJoinerItem = actJoinerItem;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		actJoinerItem.nameView.setText(actJoinerItem.attendInfo.getAttendUserName());
	}
}
