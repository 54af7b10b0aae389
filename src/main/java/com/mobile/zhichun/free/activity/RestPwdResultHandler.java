/*
 * Reacts to the password reset reply carried as a Result in message.obj. Status 200 means success:
 * an entity other than "ok" is toasted, then the login screen is opened and this screen is
 * finished. Statuses 401 and 412 show the server's entity text, and every other status shows the
 * generic network error and leaves this screen open.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class RestPwdResultHandler extends Handler {
    final RestPwdActivity activity;

    RestPwdResultHandler(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Result result = (Result) message.obj;
        if (result.getStatus() == 200) {
            if (!result.getEntity().equals("ok")) {
                // Uses the application context, which stays valid after finish() below.
                ToastUtils.showLongToast(this.activity.getApplicationContext(), result.getEntity());
            }

            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (result.getStatus() != 401 && result.getStatus() != 412) {
            ToastUtils.showShortToast(this.activity, this.activity.getResources().getString(
                    R.string.network_error));
        } else {
            ToastUtils.showShortToast(this.activity, result.getEntity());
        }

    }

}
