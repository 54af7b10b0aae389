/*
 * RongIM callback that sets the group's notify switch from the conversation's notification status;
 * errors are ignored, so the switch keeps its prior state.
 */
package com.mobile.zhichun.free.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupDetailNotifyCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
	final GroupDetailActivity activity;
	
	GroupDetailNotifyCallback(GroupDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
	}

	public void onSuccess(Conversation.ConversationNotificationStatus conversationnotificationstatus) {
		applyNotificationStatus(conversationnotificationstatus);
	}

	public void applyNotificationStatus(Conversation.ConversationNotificationStatus conversationnotificationstatus) {
		// Only `DO_NOT_DISTURB` turns the switch off; any other status turns it on.
		activity.updateNotifySwitch(conversationnotificationstatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
	}
}
