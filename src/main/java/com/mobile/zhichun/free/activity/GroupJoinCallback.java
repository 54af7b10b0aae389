/*
 * Result callback for a RongIM group join: success is ignored, and a failure only logs its error
 * code.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class GroupJoinCallback extends RongIMClient.OperationCallback {

	final GroupJoinTask task;

	GroupJoinCallback(final GroupJoinTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		Log.i("zj", "join errorCode：" + errorCode);
	}

}
