/*
 * Profile listener for the QQ login path. When the platform returns status 200 with data, it reads
 * the nickname, gender and avatar URL and calls the login activity's register with the uid and
 * platform code 2; otherwise it only logs the status.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import java.util.Map;

class QqUserInfoListener implements SocializeListeners.UMDataListener {

    final QqAuthListener parent;

    final String uid;

    QqUserInfoListener(QqAuthListener parent, String uid) {
        this.parent = parent;
        this.uid = uid;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            String nickName = (String) info.get("screen_name");
            // Gender defaults to "male" when missing or empty; any present value other than "男"
            // becomes "female".
            String gender = "male";
            if (!TextUtils.isEmpty((String) info.get("gender"))) {
                String temp = (String) info.get("gender");
                if ("男".equals(temp)) {
                    gender = "male";
                } else {
                    gender = "female";
                }
            }
            String profileImage = (String) info.get("profile_image_url");
            parent.activity.register(uid, nickName, gender, profileImage, 2);
        } else {
            Log.d("TestData", "发生错误：" + status);
        }
    }
}
