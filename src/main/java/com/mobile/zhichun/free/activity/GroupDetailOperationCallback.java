/*
 * RongIM operation callback with empty success and error methods; it holds the group activity but
 * reacts to nothing.
 */
package com.mobile.zhichun.free.activity;

import io.rong.imlib.RongIMClient;

class GroupDetailOperationCallback extends RongIMClient.OperationCallback {
	final GroupDetailActivity activity;

	GroupDetailOperationCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
	}

	public void onSuccess() {
	}
}
