/*
 * Handles the reply to an exchange request, whatever msg.what is, so every message must carry a
 * Result in obj. On HTTP 200 it shows the success string, posts RefreshExchange so other screens
 * can reload, and closes. A 412 or 401 shows the server text as a long toast, and other statuses
 * show the network error.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class ExchangeDetailHandler extends Handler{

	final ExchangeDetailActivity activity;
	
	ExchangeDetailHandler(ExchangeDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result)msg.obj;
		if (result.getStatus() == HttpURLConnection.HTTP_OK) {
			
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.exchange_suc));
			// The refresh event is posted before finish so it goes out while this screen still
			// exists.
			EventBus.getDefault().post(BaseEvent.makeEvent(EventType.RefreshExchange));
			activity.finish();
			
		} else if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
				|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getResources().getString(
							R.string.network_error));
		}
	}

}
