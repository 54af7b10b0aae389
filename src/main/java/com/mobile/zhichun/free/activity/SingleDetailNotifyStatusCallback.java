/*
 * Result callback from the IM client that casts the success value to a conversation notification
 * status and hands it to onStatusReceived; the value must be of that type or the cast fails.
 */
package com.mobile.zhichun.free.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class SingleDetailNotifyStatusCallback extends RongIMClient.ResultCallback {
  final SingleDetailActivity activity;

  SingleDetailNotifyStatusCallback(SingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object value) {
    this.onStatusReceived((Conversation.ConversationNotificationStatus) value);
  }

  @Override
  public void onError(RongIMClient.ErrorCode code) {
  }

  public void onStatusReceived(Conversation.ConversationNotificationStatus status) {
  }

}
