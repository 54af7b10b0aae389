/*
 * Turns a server Result carried in message.obj into user feedback: status 200 toasts the entity
 * unless it is "ok", 401 and 412 toast the entity as the server's message, and any other status
 * shows the generic network error.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class RegistNextResultHandler extends Handler {
    final RegistNextActivity activity;

    RegistNextResultHandler(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // message.obj must be a Result; any other type fails this cast.
        Result result = (Result) message.obj;
        if (result.getStatus() == 200) {
            if (!result.getEntity().equals("ok")) {
                ToastUtils.showLongToast(this.activity.getApplicationContext(), result.getEntity());
            }
        } else if (result.getStatus() != 401 && result.getStatus() != 412) {
            ToastUtils.showShortToast(this.activity, this.activity.getResources().getString(
                    R.string.network_error));
        } else {
            ToastUtils.showShortToast(this.activity, result.getEntity());
        }

    }

}
