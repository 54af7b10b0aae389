/*
 * Auth listener for QQ login that toasts each stage of authorization. On success with a non-empty
 * "uid", it asks the social service for the QQ user's profile and hands the uid to a
 * QqUserInfoListener, which passes it on to the activity's register.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QqAuthListener implements SocializeListeners.UMAuthListener {

    final LoginActivity activity;

    QqAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Start, error, failure and cancel each show their own short toast.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(), "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {

        // A null bundle or a missing or empty uid is reported as an authorization failure and
        // stops the flow.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            String uid = value.getString("uid");
            //获取平台用户信息
            activity.socialService.getPlatformInfo(activity.getApplicationContext(), SHARE_MEDIA.QQ, new QqUserInfoListener(this, uid));
        } else {
            Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
    }
}
