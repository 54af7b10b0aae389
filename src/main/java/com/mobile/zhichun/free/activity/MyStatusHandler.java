/*
 * Handles the reply to saving the user's free status for msg.what 0. On HTTP 200 it confirms with
 * a toast, posts a ChangeFreeRemarkEvent carrying activity.free's remark, and closes the screen. A
 * 412 or 401 shows the server text, and other statuses show the network error.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.ChangeFreeRemarkEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class MyStatusHandler extends Handler{

	final EditMyStatusActivity activity;
	
	MyStatusHandler(EditMyStatusActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			activity.loadingDialog.dismiss();
			Result result = (Result)msg.obj;
			if(result.getStatus() == HttpURLConnection.HTTP_OK){
				ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.save_free_suc));
				
				ChangeFreeRemarkEvent event = (ChangeFreeRemarkEvent)BaseEvent.makeEvent(EventType.ChangeFreeRemark);
				// The event carries the remark held by activity.free, not anything from the reply,
				// so free must already hold the value that was sent.
				event.setParameters(activity.free.getRemark());
				EventBus.getDefault().post(event);
				activity.finish();
								
			}else if(result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED || result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED){
				ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
			}else{
				ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
			}
			break;
		}
	}

}
