/*
 * Auth listener for Weixin login that toasts and logs under the tag "zj" at each stage. On
 * success, it reads "openid" from the bundle, not "uid", and passes it to a WeixinUserInfoListener
 * for the profile request.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {

    final LoginActivity activity;

    WeixinAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(), "授权开始", Toast.LENGTH_SHORT).show();
        Log.i("zj", "授权开始");
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
        // The error code from the SocializeException goes only to the log; the user sees a generic
        // toast.
        Log.i("zj", "授权错误:" + e.getErrorCode());
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        Log.i("zj", "onComplete");
        // A null bundle or an empty openid counts as failure and stops the login.
        if (value != null && !TextUtils.isEmpty(value.getString("openid"))) {
            String uid = value.getString("openid");
            //获取平台用户信息
            activity.socialService.getPlatformInfo(activity.getApplicationContext(), SHARE_MEDIA.WEIXIN, new WeixinUserInfoListener(this, uid));
        } else {
            Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            Log.i("zj", "授权失败:");
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Cancel shows a toast but writes no log entry.
        Toast.makeText(activity.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
    }
}
