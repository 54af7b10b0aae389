/*
 * Auth listener for Sina login. On success with a non-empty "uid" in the bundle, it requests the
 * Sina user's profile and hands the uid to a SinaUserInfoListener.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {

    final LoginActivity activity;

    SinaAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Start, error and cancel are silent here; only a failed completion shows a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {

        // A null bundle or an empty uid ends the flow with an authorization-failed toast.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            String uid = value.getString("uid");
            //获取平台用户信息
            activity.socialService.getPlatformInfo(activity.getApplicationContext(), SHARE_MEDIA.SINA, new SinaUserInfoListener(this, uid));
        } else {
            Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
