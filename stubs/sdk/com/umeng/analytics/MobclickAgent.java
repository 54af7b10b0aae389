// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): logs events, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	/**
	 * Logs one occurrence of the event; nothing leaves the device.
	 */
	public static void onEvent(Context context, String eventId) {
		if (eventId == null) {
			return;
		}
		Log.d(TAG, "event " + eventId);
	}
}
