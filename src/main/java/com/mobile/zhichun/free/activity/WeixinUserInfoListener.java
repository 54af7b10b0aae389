/*
 * Profile listener for the Weixin login path. On status 200 with data, it maps the nickname, sex
 * and avatar URL and calls register with the openid and platform code 1; otherwise it only logs
 * the status.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinUserInfoListener implements SocializeListeners.UMDataListener {

    final WeixinAuthListener parent;

    final String openid;

    WeixinUserInfoListener(WeixinAuthListener parent, String openid) {
        this.parent = parent;
        this.openid = openid;
    }

    @Override
    public void onStart() {
        Toast.makeText(parent.activity.getApplicationContext(), "获取平台数据开始...", Toast.LENGTH_SHORT).show();
        Log.i("zj", "获取平台数据开始...");
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            String nickName = (String) info.get("nickname");
            // A sex value of 1 gives "male", and any other number gives "female".
            String gender = (Integer) info.get("sex") == 1 ? "male" : "female";
            String profileImage = (String) info.get("headimgurl");

            parent.activity.register(openid, nickName, gender, profileImage, 1);
        } else {
            com.umeng.socialize.utils.Log.d("zj", "发生错误：" + status);
        }
    }
}
