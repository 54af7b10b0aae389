package com.mobile.zhichun.free.share;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Result;

import de.greenrobot.event.EventBus;

/**
 * Receives the server's answer to a share report; a counted share is announced with ShareSucEvent.
 */
class SharePointHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result) msg.obj;
		if (result != null && result.getStatus() == 200) {
			EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.ShareSucEvent));
		}
	}
}
