package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * Logs only a failed quit or dismiss; success does nothing.
 */
class GroupDetailQuitLogCallback extends RongIMClient.OperationCallback {
	final GroupDetailActivity activity;

	GroupDetailQuitLogCallback(GroupDetailActivity groupdetailactivity) {
		this.activity = groupdetailactivity;
	}

	public void onError(RongIMClient.ErrorCode paramErrorCode) {
		Log.i("zj", "退出或者解散失败：" + paramErrorCode);
	}

	public void onSuccess() {
	}
}
