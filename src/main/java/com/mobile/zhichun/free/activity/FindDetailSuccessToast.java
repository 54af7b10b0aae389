/*
 * Runnable that `FindDetailHandler` posts five seconds after a 200 reply to a 9998 message; it
 * shows the result's entity as a short toast only when that text is non-empty.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class FindDetailSuccessToast implements Runnable {
    final FindDetailHandler handler;
    final Result result;

    FindDetailSuccessToast(FindDetailHandler handler, Result result) {
        this.handler = handler;
        this.result = result;
    }

    public void run() {
        if (!TextUtils.isEmpty(result.getEntity())) {
            ToastUtils.showShortToast(handler.activity.getApplicationContext(), result.getEntity());
        }
    }
}
