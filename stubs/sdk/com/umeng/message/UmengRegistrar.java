// Stand-in for the Umeng push SDK registrar (com.umeng.message.UmengRegistrar): a local id kept in SharedPreferences, not the real SDK.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	private static final String PREFS = "umeng_push_standin";
	private static final String KEY = "registration_id";

	private UmengRegistrar() {
	}

	/**
	 * A stable id for this installation: made once from a UUID, then read back.
	 */
	public static synchronized String getRegistrationId(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY, null);
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY, id).commit();
		}
		return id;
	}
}
