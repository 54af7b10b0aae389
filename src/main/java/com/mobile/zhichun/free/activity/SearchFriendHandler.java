/*
 * Handles the reply to a search on the add-friends screen; only message what 0 is acted on, and it
 * closes the loading dialog first. A 200 reply with content is parsed by fastjson into an Account
 * and opened as a user profile. An empty 200 reply or a 412 reply shows a not-found toast. Any
 * other status shows the entity text itself.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class SearchFriendHandler extends Handler {
    final AddFriendsActivity activity;

    SearchFriendHandler(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            activity.loadingDialog.dismiss();

            // message.obj must be a non-null Result, because its entity is read without a check.
            Result result = (Result) message.obj;
            String content = result.getEntity();
            if (result.getStatus() == 200) {
                if (!TextUtils.isEmpty(content)) {
                    Account account = JSONObject.parseObject(result.getEntity(), Account.class);
                    activity.openUserInfo(account);
                } else {
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.friend_search_null));
                }
            } else if (result.getStatus() == 412)  {
                ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.friend_search_null));
            } else {
                ToastUtils.showShortToast(activity.getApplicationContext(), content);
            }
        }
    }
}
