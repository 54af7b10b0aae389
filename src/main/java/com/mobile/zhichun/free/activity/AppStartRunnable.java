/*
 * Startup routing step for the Appstart screen: it loads saved user data into SysEnv.USER_DATA,
 * picks the next screen and finishes Appstart. With a network and a non-empty token it opens the
 * main screen. Without a token, a first run goes to the guide and a later run to login. Without a
 * network it shows an error toast and goes to login whatever the saved data says.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ToastUtils;

class AppStartRunnable implements Runnable {
    final Appstart appstart;

    AppStartRunnable(Appstart appstart) {
        this.appstart = appstart;
    }

    @Override
    public void run() {
        SysEnv.USER_DATA = UserDataUtil.readUserData(appstart.getApplicationContext());

        boolean networkAvailable = NetworkUtil.isNetworkAvailable(appstart.getApplicationContext());
        if (networkAvailable) {
            Intent intent;
            if (!TextUtils.isEmpty(SysEnv.USER_DATA.getToken())) {
                intent = new Intent(appstart, MainActivity.class);

            } else if (SysEnv.USER_DATA.isFirstrun()) {
                // The first-run flag is cleared and saved before leaving, so the guide opens only
                // on the first run without a token.
                SysEnv.USER_DATA.setFirstrun(false);
                UserDataUtil.updateUserData(appstart.getApplicationContext(), SysEnv.USER_DATA);

                intent = new Intent(appstart, GuideActivity.class);
            } else {
                intent = new Intent(appstart, LoginActivity.class);
            }
            appstart.startActivity(intent);
            appstart.finish();
        } else {
            ToastUtils.showShortToast(appstart, appstart.getResources().getString(R.string.network_error));

            Intent intent = new Intent(appstart, LoginActivity.class);
            appstart.startActivity(intent);
            appstart.finish();
        }
    }
}
