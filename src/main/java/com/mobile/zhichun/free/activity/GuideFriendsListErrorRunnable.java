/*
 * Runnable that reports a failed friend-list load on the guide friends screen: it closes the
 * loading dialog and shows a short toast.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 获取朋友列表失败后回调
 * */
class GuideFriendsListErrorRunnable implements Runnable{

    final GuideFriendsListActivity activity;

    final Result result;

    /**
     * construct an error runnable object
     * @param result the response of getting friends task
     * */
    GuideFriendsListErrorRunnable(GuideFriendsListActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        activity.loadingDialog.dismiss();
        // Statuses 412 and 401 carry a server-written message in the entity, which is shown as is;
        // every other status gets the generic network error string.
        if(result.getStatus() == 412 || result.getStatus() == 401){
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        }else {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
        }
    }
}
