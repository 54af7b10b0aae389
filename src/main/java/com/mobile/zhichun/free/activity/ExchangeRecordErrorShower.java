/*
 * Runnable that closes the exchange record loading dialog and then toasts a message chosen from
 * the held result's status.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class ExchangeRecordErrorShower implements Runnable {
    final ExchangeRecordActivity activity;
    final Result result;

    ExchangeRecordErrorShower(ExchangeRecordActivity exchangerecordactivity, Result result) {
        activity = exchangerecordactivity;
        this.result = result;
    }

    public void run() {
        activity.loadingDialog.dismiss();
        // For 412 or 401 the result's entity text is the toast; every other status, 200 included,
        // falls back to the generic network error string.
        if(result.getStatus() == 412 || result.getStatus() == 401){
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        }else{
            ToastUtils.showShortToast(activity.getApplicationContext(),activity.getResources().getString(R.string.network_error));
        }
    }
}
