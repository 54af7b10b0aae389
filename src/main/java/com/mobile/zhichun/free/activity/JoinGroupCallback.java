/*
 * Callback for joining a chat group. It only logs the outcome under tag "zj", including the error
 * code on failure.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class JoinGroupCallback extends RongIMClient.OperationCallback {

	final JoinGroupRunnable joinTask;

	JoinGroupCallback(JoinGroupRunnable joinTask) {
		this.joinTask = joinTask;
	}

	@Override
	public void onSuccess() {
		Log.i("zj", "加入成功");
	}

	@Override
	public void onError(RongIMClient.ErrorCode arg0) {
		Log.i("zj", "加入失败：" + arg0);
	}

}
