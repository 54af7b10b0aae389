/*
 * Handles taps on Umeng push notifications. After the default app launch, it nudges the socket
 * held by SocketService.mInstance: it sends an empty message when already connected and starts a
 * connection otherwise. Nothing happens when the service has no instance.
 */
package com.mobile.zhichun.free.application;

import android.content.Context;
import android.util.Log;

import com.mobile.zhichun.free.service.SocketService;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {
	final MyApplication application;

	NotificationClickHandler(MyApplication application) {
		this.application = application;
	}

	@Override
	public void launchApp(Context context, UMessage uMessage) {
		Log.i("zj", "launchApp:" + uMessage.activity);
		super.launchApp(context, uMessage);
		//拉起APP打开socket连接
		if(SocketService.mInstance != null){
			if(SocketService.mInstance.isConnected()){
				SocketService.mInstance.sendMessage("");
			}else{
				SocketService.mInstance.startConnect();
			}
		}

	}

	@Override
	public void openActivity(Context context, UMessage uMessage) {
		super.openActivity(context, uMessage);
	}
}
