/*
 * Handles the reply to a nickname change for msg.what 0. On HTTP 200 the reply entity becomes the
 * nickname in the shared user data, which is then saved through UserDataUtil. An EditNickNameEvent
 * is posted and the screen closes. A 412 or 401 shows the server text, and other statuses show the
 * network error.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.EditNickNameEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class NickNameHandler extends Handler{

	final EditNickNameActivity activity;
	
	NickNameHandler(EditNickNameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs for every message, so the dialog closes even for what values not handled below.
		activity.loadingDialog.dismiss();
		switch(msg.what){
		case 0:
			activity.loadingDialog.dismiss();
			Result result = (Result)msg.obj;
			if(result.getStatus() == HttpURLConnection.HTTP_OK){
				// The stored nickname is the server's entity, while the event below carries the
				// field's current text.
				SysEnv.USER_DATA.setNickname(result.getEntity());
				UserDataUtil.updateUserData(activity.getApplicationContext(), SysEnv.USER_DATA);
				
				EditNickNameEvent event = (EditNickNameEvent)BaseEvent.makeEvent(EventType.EditNickName);
				event.setParameters(activity.nickEdit.getText().toString());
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
