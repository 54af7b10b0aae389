/*
 * Turns server replies for account binding into UI feedback. Each message carries a Result in obj,
 * and msg.what picks the reply: 0 for a request whose success text is shown only when it differs
 * from "ok", and 1 for the bind itself. On a 1 with HTTP 200 the bound number is stored in the
 * shared user data, a BindSucEvent is broadcast and the screen closes. HTTP 412 and 401 show the
 * server's own text, and any other status shows the generic network error.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.BindSucEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class AccountBindHandler2 extends Handler {

	final AccountBindActivity activity;

	AccountBindHandler2(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is closed before the switch, so it also closes for a what value that no case
		// handles.
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 0:
			Result result = (Result) msg.obj;
			if (result.getStatus() == HttpURLConnection.HTTP_OK) {
				// A 200 whose entity is exactly "ok" stays silent; any other entity is treated as
				// a message for the user.
				if (!result.getEntity().equals("ok")) {
					ToastUtils.showLongToast(
							activity.getApplicationContext(),
							result.getEntity());
				}
			} else if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
					|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				ToastUtils.showShortToast(activity.getApplicationContext(),
						result.getEntity());
			} else {
				ToastUtils.showShortToast(activity.getApplicationContext(),
						activity.getResources().getString(
								R.string.network_error));
			}
			break;
		case 1:
			result = (Result) msg.obj;
			if (result.getStatus() == HttpURLConnection.HTTP_OK) {
				// The phone number comes from the activity's field, not from the reply, so it must
				// still hold the number that was submitted.
				SysEnv.USER_DATA.setPhoneNumber(activity.phoneNumber);
				BindSucEvent event = (BindSucEvent) BaseEvent
						.makeEvent(EventType.BindSuc);
				event.setParameters(activity.phoneNumber);
				EventBus.getDefault().post(event);
				ToastUtils.showLongToast(activity.getApplicationContext(),
						activity.getResources().getString(R.string.bind_suc));
				// Finishing comes last, after the event is posted and the toast is shown, while
				// the activity is still alive.
				activity.finish();
			} else if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
					|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				ToastUtils.showShortToast(activity.getApplicationContext(),
						result.getEntity());
			} else {
				ToastUtils.showShortToast(activity.getApplicationContext(),
						activity.getResources().getString(
								R.string.network_error));
			}
			break;
		}
	}

}
