/*
 * RongIM operation callback that logs a failure message with the error code under tag "zj" and
 * does nothing on success.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class GroupDetailQuitLogCallback extends RongIMClient.OperationCallback {
	final GroupDetailActivity activity;

	GroupDetailQuitLogCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
		Log.i("zj", "退出或者解散失败：" + errorCode);
	}

	public void onSuccess() {
	}
}
