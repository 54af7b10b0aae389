/*
 * Acts on the reply to the first registration step. Status 200 opens the next registration screen,
 * passing the phone number as the phone_number extra, and closes this one. A 401 or 412 toasts the
 * server's text, and any other status toasts a network error.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class RegistResultHandler extends Handler
{
	final RegistFirstActivity activity; 
	
	RegistResultHandler(RegistFirstActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		Result result = (Result) msg.obj;

		if (result.getStatus() == 200)
		{
			// The verification-code toast appears only when the entity is not "ok"; an "ok" reply
			// moves on without a toast.
			if (!result.getEntity().equals("ok"))
			{
				ToastUtils.showLongToast(activity.getApplicationContext(), activity.getResources()
						.getString(R.string.send_vercode_suc));
			}
			Intent intent = new Intent(activity, RegistNextActivity.class);
			intent.putExtra("phone_number", activity.phoneNumber);
			activity.startActivity(intent);

			activity.finish();
		} else if (result.getStatus() == 401 || result.getStatus() == 412)
		{
			ToastUtils.showShortToast(activity, result.getEntity());
		} else
		{
			// Error
			ToastUtils.showShortToast(activity, activity.getResources()
					.getString(R.string.network_error));
		}
	}
}
