/*
 * Shows a long toast of whatever message.obj holds, through its toString(), using the application
 * context; obj must be non-null for toString() to succeed.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.util.ToastUtils;

class RegistNextToastHandler extends Handler {
    final RegistNextActivity activity;

    RegistNextToastHandler(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        ToastUtils.showLongToast(this.activity.getApplicationContext(), message.obj.toString());
    }

}
