/*
 * Applies a fetched conversation's top flag to the activity and logs it under the "zj" tag; a null
 * conversation is skipped, and errors are only logged.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class SingleDetailTopCallback extends RongIMClient.ResultCallback {
  final SingleDetailActivity activity;

  SingleDetailTopCallback(SingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object value) {
    // The success value must be a Conversation, or this cast throws.
    this.applyTopState((Conversation) value);
  }

  public void applyTopState(Conversation conversation) {
    if (conversation != null) {
      this.activity.setTop(conversation.isTop());
      Log.i("zj", "Conversation onSuccess:" + conversation.isTop());
    }

  }

  @Override
  public void onError(RongIMClient.ErrorCode code) {
    Log.i("zj", "Conversation onError:" + code);
  }

}
