/*
 * Runnable that closes the find detail loading dialog and reports a delete reply from the held
 * result. For status 412 or 401 it posts a `DeletePost` event carrying the current post id on the
 * default EventBus, then toasts the entity text.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class FindDetailDeleteResult implements Runnable {
    final FindDetailActivity activity;
    final Result result;

    FindDetailDeleteResult(FindDetailActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        activity.loadingDialog.dismiss();
        if (result.getStatus() == 412 || result.getStatus() == 401) {
            DeletePostEvent deletePostEvent = (DeletePostEvent) BaseEvent.makeEvent(BaseEvent.EventType.DeletePost);
            deletePostEvent.setParameters(activity.post.getPostId());
            EventBus.getDefault().post(deletePostEvent);
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        } else {
            // Any other status, 200 included, only shows the generic network error; no event is
            // posted and the screen stays open.
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
        }
    }
}
