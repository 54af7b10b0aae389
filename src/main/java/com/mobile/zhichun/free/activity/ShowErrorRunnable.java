/*
 * Reports a failed load on the activity list screen after closing its loading dialog. Replies with
 * status 412 or 401 show the server's entity text, and any other status shows a generic network
 * error.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class ShowErrorRunnable implements Runnable {
    final Result result;

    final ActListActivity activity;

    ShowErrorRunnable(ActListActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        // For example, a status of 500 falls through to the network error toast.
        if (result.getStatus() == 412 || result.getStatus() == 401) {
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
        }
    }
}
