/*
 * Turns the conversation's notification status from the IM client into the activity's notify
 * switch: enabled unless the status is DO_NOT_DISTURB; errors leave it unchanged.
 */
package com.mobile.zhichun.free.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class SingleDetailNotifyCallback extends RongIMClient.ResultCallback {
  final SingleDetailActivity activity;

  SingleDetailNotifyCallback(SingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object value) {
    this.applyNotificationStatus((Conversation.ConversationNotificationStatus) value);
  }

  @Override
  public void onError(RongIMClient.ErrorCode code) {
  }

  public void applyNotificationStatus(Conversation.ConversationNotificationStatus status) {
    // A null status is not DO_NOT_DISTURB, so it enables notifications.
    this.activity.setNotifyEnabled(status != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
  }

}
