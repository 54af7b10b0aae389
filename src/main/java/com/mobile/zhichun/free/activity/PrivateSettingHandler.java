/*
 * Handles the reply to a privacy switch request. It hides the loading dialog for every message.
 * For what 0 with status 200, it flips erduState, redraws the switch, and saves the new value into
 * SysEnv.USER_DATA, persisting it through UserDataUtil. Any other status toasts the server's text.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ToastUtils;

class PrivateSettingHandler extends Handler
{
	final PrivateSettingActivity activity;

	PrivateSettingHandler(PrivateSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Result result = (Result) msg.obj;
		activity.loadingDialog.dismiss();

		switch (msg.what)
		{
		case 0:
			if (result.getStatus() == 200)
			{
				// Any value other than 0 becomes 0, so 0 turns into 1 and 1 turns into 0.
				if (activity.erduState == 0)
				{
					activity.erduState = 1;
				} else
				{
					activity.erduState = 0;
				}

				activity.updateSwitchImage(activity.erduState);

				// 保存更新到DB
				SysEnv.USER_DATA.setErdu(activity.erduState);
				UserDataUtil.updateUserData(
						activity.getApplicationContext(),
						SysEnv.USER_DATA);

			} else
			{
				ToastUtils.showLongToast(activity.getApplicationContext(), "" + result.getEntity());
			}
			break;
		}
	}
	
	
}
