/*
 * Completes registration from the server reply. On status 200 it parses the entity JSON into a
 * TokenModel and saves the account. It then fills the shared user data with the tokens, status 1
 * and the phone number, persists it, opens the contact tips screen and closes this one. Any other
 * status toasts the entity text.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.TokenModel;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ToastUtils;

class RegistLoginRunnable implements Runnable
{
	final RegistNextActivity activity;
	final Result result;

	RegistLoginRunnable(RegistNextActivity activity, Result result)
	{
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run()
	{
		activity.loadingDialog.dismiss();

		if (result.getStatus() == 200)
		{
			TokenModel model = JSON.parseObject(result.getEntity(),
					TokenModel.class);
			// Save the info to local.

			activity.saveAccountData(model.getAccount());

			SysEnv.USER_DATA.setToken(model.getAccessToken());
			SysEnv.USER_DATA.setImToken(model.getImToken());
			SysEnv.USER_DATA.setStatus(1);
			SysEnv.USER_DATA.setPhoneNumber(activity.phoneNumber);

			// Persisting after every setter makes the stored copy hold the whole login state at
			// once.
			UserDataUtil.updateUserData(activity.getApplicationContext(), SysEnv.USER_DATA);

			Intent intent = new Intent(activity, ContactTipsActivity.class);
			activity.startActivity(intent);

			activity.finish();
		} else
		{
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		}
	}

}
