/*
 * Reports a failed contact-list request. It closes the loading dialog when one exists, then toasts
 * either the server's entity text or a generic network-error string.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class ContactListErrorRunnable implements Runnable {

    final ContactListActivity activity;
    final Result result;

    ContactListErrorRunnable(ContactListActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // Only statuses 412 and 401 show result.getEntity(); every other status, 0 included, gets
        // the generic message.
        if (result.getStatus() == 412
                || result.getStatus() == 401) {

            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
        }
    }
}
