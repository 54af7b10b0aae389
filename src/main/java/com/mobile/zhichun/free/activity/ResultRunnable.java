/*
 * Finishes a login on the UI thread. On status 200 the entity is parsed as a TokenModel and its
 * account is saved. Its access and IM tokens, plus status 1, go into SysEnv.USER_DATA, which is
 * then persisted. MainActivity then replaces the login screen. Any other status toasts the entity
 * as the message.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.TokenModel;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ToastUtils;

class ResultRunnable implements Runnable {
	
	final LoginActivity activity;
	final Result result;

	ResultRunnable(final LoginActivity activity, final Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		if (this.result.getStatus() == 200) {
			final TokenModel model = JSON.parseObject(this.result.getEntity(), TokenModel.class);
			this.activity.saveAccount(model.getAccount());
			SysEnv.USER_DATA.setToken(model.getAccessToken());
			SysEnv.USER_DATA.setImToken(model.getImToken());
			SysEnv.USER_DATA.setStatus(1);
			// Persisting after all three fields are set stores the tokens and status together
			// before the main screen starts.
			UserDataUtil.updateUserData(this.activity.getApplicationContext(), SysEnv.USER_DATA);
			//启动主界面
			final Intent toMain = new Intent(this.activity, MainActivity.class);
			this.activity.startActivity(toMain);
			// finish removes the login screen from the back stack, so going back from the main
			// screen does not return to it.
			this.activity.finish();
		} else {
			ToastUtils.showShortToast(this.activity.getApplicationContext(), this.result.getEntity());
		}
	}

}
