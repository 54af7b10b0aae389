/*
 * Runnable that reports a failed friend-list load on the invite-to-activity screen by closing any
 * loading dialog and showing a short toast.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 获取好友列表失败后回调
 * */
class InviteFriendsErrorRunnable implements Runnable{

    final InviteFriendToActActivity activity;

    final Result result;

    /**
     *construtor for an error runnable
     * @param result the response of getting friends task
     * */
    InviteFriendsErrorRunnable(InviteFriendToActActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        // The null check lets this run even when no loading dialog was created.
        if(null != activity.loadingDialog)
            activity.loadingDialog.dismiss();
        // 412 and 401 show the server's own message; every other status shows the network error
        // string.
        if(result.getStatus() == 412 || result.getStatus() == 401){
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        }else {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
        }
    }
}
