// Stand-in for the Umeng push SDK agent (com.umeng.message.PushAgent): keeps the click handler, no push service.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;

	private UmengNotificationClickHandler clickHandler;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			Context app = context == null ? null : context.getApplicationContext();
			instance = new PushAgent(app != null ? app : context);
		}
		return instance;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	public String getRegistrationId() {
		return UmengRegistrar.getRegistrationId(context);
	}
}
