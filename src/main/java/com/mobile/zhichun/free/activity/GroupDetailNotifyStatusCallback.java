/*
 * RongIM notification status callback whose success path forwards to the empty
 * `handleNotificationStatus` and whose error path is empty, so neither outcome changes the group
 * screen.
 */
package com.mobile.zhichun.free.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupDetailNotifyStatusCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
	final GroupDetailActivity activity;

	GroupDetailNotifyStatusCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	public void handleNotificationStatus(Conversation.ConversationNotificationStatus paramConversationNotificationStatus) {
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
	}

	public void onSuccess(Conversation.ConversationNotificationStatus paramConversationNotificationStatus) {
		handleNotificationStatus(paramConversationNotificationStatus);
	}
}
