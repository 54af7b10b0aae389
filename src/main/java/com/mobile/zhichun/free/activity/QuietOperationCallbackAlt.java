/*
 * Chat-library operation callback that takes no action for either outcome: both success and any
 * error code are ignored silently.
 */
package com.mobile.zhichun.free.activity;

import io.rong.imlib.RongIMClient;

class QuietOperationCallbackAlt extends RongIMClient.OperationCallback {
    final ActDetailActivity activity;

    QuietOperationCallbackAlt(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
