/*
 * Runnable that `FindDetailHandler` posts five seconds after a 401 or 412 reply; it shows the
 * result's entity text as a long toast.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class FindDetailErrorToast implements Runnable
{
    final FindDetailHandler handler;
    final Result result;

    FindDetailErrorToast(FindDetailHandler handler, Result result)
    {
        this.handler = handler;
        this.result = result;
    }

    public void run()
    {
        ToastUtils.showLongToast(handler.activity.getApplicationContext(), result.getEntity());
    }
}
