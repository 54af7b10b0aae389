/*
 * RongIM callback that reads the group conversation and sets the screen's top switch from its
 * `isTop` flag, logging the outcome under "zj".
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupDetailTopCallback extends RongIMClient.ResultCallback<Conversation> {
	final GroupDetailActivity activity;

	GroupDetailTopCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void applyTopState(Conversation paramConversation) {
		// A null conversation leaves the switch unchanged and logs nothing.
		if (paramConversation != null) {
			this.activity.updateTopSwitch(paramConversation.isTop());
			Log.i("zj", "Conversation onSuccess:" + paramConversation.isTop());
		}
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
		// Errors are only logged; the switch keeps whatever state it had.
		Log.i("zj", "Conversation onError:" + errorCode);
	}

	public void onSuccess(Conversation paramConversation) {
		applyTopState(paramConversation);
	}
}
