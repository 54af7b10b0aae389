// Stand-in for the Umeng social SDK logger (com.umeng.socialize.utils.Log): forwards to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}
}
