// Stand-in for the RongCloud IM SDK (io.rong.common.RLog): plain in-memory replacement, not the real SDK.
package io.rong.common;

import android.util.Log;

public final class RLog {
	private RLog() {
	}

	/** Logs at info level, tagged with the caller's class name. */
	public static void i(Object caller, String method, String message) {
		String tag = caller == null ? "RLog" : caller.getClass().getSimpleName();
		Log.i(tag, method + ": " + message);
	}
}
