/*
 * Shows each message it receives as a long toast, using the bound activity's application context.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.util.ToastUtils;

class AccountBindHandler extends Handler {

    final AccountBindActivity activity;

    AccountBindHandler(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be non-null, because its toString() becomes the toast text.
        ToastUtils.showLongToast(activity.getApplicationContext(), msg.obj.toString());
    }
}
