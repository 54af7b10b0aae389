/*
 * Handles the reply to a code exchange, and only for msg.what 0; other what values are ignored. On
 * HTTP 200 any non-empty entity is shown and the screen closes. A 412 or 401 shows the entity as a
 * long toast, and other statuses show the network error. This handler closes no loading dialog.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class ExchangeCodeHandler extends Handler{

	final ExchangeCodeActivity activity;
	
	ExchangeCodeHandler(ExchangeCodeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			Result result = (Result)msg.obj;
			if(result.getStatus() == HttpURLConnection.HTTP_OK){
				// An empty or null entity on success skips the toast, but the screen still closes.
				if(!TextUtils.isEmpty(result.getEntity())){
					ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
				}
				
				activity.finish();
			}else if(result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED || result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED){
				ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
			}else{
				ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
			}
			break;
		}
	}

}
