// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): counts events in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

	private MobclickAgent() {
	}

	/**
	 * Records one occurrence of the event; nothing leaves the device.
	 */
	public static void onEvent(Context context, String eventId) {
		if (eventId == null) {
			return;
		}
		synchronized (COUNTS) {
			Integer n = COUNTS.get(eventId);
			COUNTS.put(eventId, n == null ? 1 : n + 1);
		}
		Log.d(TAG, "event " + eventId);
	}

	/**
	 * How many times the event was recorded in this process.
	 */
	public static int getEventCount(String eventId) {
		synchronized (COUNTS) {
			Integer n = COUNTS.get(eventId);
			return n == null ? 0 : n;
		}
	}
}
