/*
 * On each broadcast it drops the socket while the screen is locked; when unlocked it sends an
 * empty text over a live connection or starts connecting a dead one. It does nothing while
 * SocketService has no running instance.
 */
package com.mobile.zhichun.free.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(SocketService.mInstance==null)
		{
			return;
		}
		boolean isLocked = SocketService.mInstance.isScreenLocked(SocketService.mInstance);
		if (isLocked) {
			if (SocketService.mInstance.isConnected()) {
				SocketService.mInstance.disConnect();
			}

		} else if (!isLocked) {
			if (SocketService.mInstance.isConnected()) {
				SocketService.mInstance.sendMessage("");
			} else {
				SocketService.mInstance.startConnect();
			}
		}
	}
}
