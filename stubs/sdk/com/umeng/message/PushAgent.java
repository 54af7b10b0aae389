// Stand-in for the Umeng push SDK agent (com.umeng.message.PushAgent): no push service, so no notification is ever clicked.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** No push arrives here, so the handler is never called and is not kept. */
	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}
}
