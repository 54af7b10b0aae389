/*
 * Handles the forgot-password server reply, carried as a `Result` in `message.obj`. On 200 it
 * toasts the entity, opens `RestPwdActivity` with the phone number under "phone_number", and
 * finishes this screen. A 401 or 412 reply toasts the entity; other statuses show the network
 * error.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class ForgetPwdHandler
        extends Handler {
    final ForgetPwdActivity activity;

    ForgetPwdHandler(ForgetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // `message.what` is not read; every message must carry a non-null `Result`.
        Result result = (Result) message.obj;
        if (result.getStatus() == 200) {
            ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
            Intent resetIntent = new Intent(activity, RestPwdActivity.class);
            resetIntent.putExtra("phone_number", activity.phone);
            activity.startActivity(resetIntent);
            // Finishing after `startActivity` drops this screen from the back stack, so Back from
            // the reset screen does not return here.
            activity.finish();
        } else if (result.getStatus() == 401
                || result.getStatus() == 412) {
            ToastUtils.showShortToast(activity, result.getEntity());
        } else {
            ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.network_error));
        }
    }
}
