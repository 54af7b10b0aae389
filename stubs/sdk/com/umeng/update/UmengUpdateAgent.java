// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): no network, always answers "no update".
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	private static final String TAG = "UmengUpdateAgent";

	/** Status code given to UmengUpdateListener.onUpdateReturned. */
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	public static synchronized void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/**
	 * Checks for a new version: there is never one, so the registered listener (if any) hears
	 * STATUS_NO_UPDATE with the installed version.
	 */
	public static void update(Context context) {
		UmengUpdateListener l;
		synchronized (UmengUpdateAgent.class) {
			l = listener;
		}
		UpdateResponse response = new UpdateResponse(false, installedVersion(context));
		if (l != null) {
			l.onUpdateReturned(STATUS_NO_UPDATE, response);
		} else {
			Log.d(TAG, "no update for " + response.version);
		}
	}

	/**
	 * Same as update: a check on the user's request.
	 */
	public static void forceUpdate(Context context) {
		update(context);
	}

	/**
	 * Shows nothing unless the answer offers an update, which this stand-in never does.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		if (response == null || !response.hasUpdate) {
			return;
		}
		Log.d(TAG, "update " + response.version + " offered; nothing to download");
	}

	private static String installedVersion(Context context) {
		if (context == null) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}
}
