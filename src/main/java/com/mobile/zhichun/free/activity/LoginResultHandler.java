/*
 * Handler for the login reply. It closes the loading dialog. On status 200 with a body, it parses
 * a TokenModel and saves the account, then stores the access token, IM token, typed phone number
 * and status 1 in SysEnv.USER_DATA. It persists that data through UserDataUtil, then opens
 * MainActivity and finishes the login screen.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.TokenModel;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ToastUtils;

class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(LoginActivity parent) {
        activity = parent;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingDialog.dismiss();

        Result result = (Result) msg.obj;
        if (result.getStatus() == 200) {
            String entity = result.getEntity();
            // An empty body on status 200 does nothing beyond closing the dialog.
            if (!TextUtils.isEmpty(entity)) {
                TokenModel tokenModel = JSON.parseObject(entity, TokenModel.class);

                activity.saveAccount(tokenModel.getAccount());

                SysEnv.USER_DATA.setToken(tokenModel.getAccessToken()); //保存TOKEN
                SysEnv.USER_DATA.setImToken(tokenModel.getImToken());//保存融云ImToken
                // The phone number is read, trimmed, from the input field when the reply arrives,
                // not from the server reply.
                SysEnv.USER_DATA.setPhoneNumber(activity.phoneInput.getText().toString().trim());//保存电话号码
                SysEnv.USER_DATA.setStatus(1);
                //更新系统变量
                UserDataUtil.updateUserData(activity.getApplicationContext(), SysEnv.USER_DATA);

                //页面跳转到主页面
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (result.getStatus() == 401 || result.getStatus() == 412) {
            ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
        } else {
            ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.network_error));
        }
    }
}
