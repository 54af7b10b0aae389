/*
 * Callback for the RongIM group sync started by MainHandler: success does nothing, and a failure
 * is logged with its error code.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class GroupSyncCallback extends RongIMClient.OperationCallback {
	
	final MainHandler handler;

	GroupSyncCallback(final MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		Log.i("zj", "同步失败 ：" + errorCode);
	}

}
