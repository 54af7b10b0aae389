/*
 * Static wrappers over Android SharedPreferences that read, write and remove string, int, boolean
 * and long values. Every method picks its store the same way: a null or empty file name means the
 * app's default preferences, and any other name means a private named file. Getters return the
 * caller's default when the context is null or the key is absent. Setters write with commit and
 * ignore its result.
 */
package com.mobile.zhichun.free.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceUtils {


    /**
     * Unlike the other methods, this one does not check the context, so it needs a non-null one.
     * Mode 0 is the value of MODE_PRIVATE.
     */
    public static void removePreference(Context context, String file, String key) {

        SharedPreferences sp = TextUtils.isEmpty(file) ? PreferenceManager.getDefaultSharedPreferences(context):context.getSharedPreferences(file,0);

        sp.edit().remove(key).commit();
    }


	/**
	 * If the key was stored under another type, for example by putIntPreference, SharedPreferences
	 * throws ClassCastException instead of returning defValue.
	 */
	public static String getStringPreference(Context context, String file, String key,
			String defValue) {
		String value = defValue;
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				value = sp.getString(key, defValue);
			}
		}
		return value;
	}

	/**
	 * A null context turns this into a silent no-op: nothing is stored and no error is raised.
	 */
	public static void putStringPreference(Context context, String file,
			String key, String value) {
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				Editor editor = sp.edit();
				editor.putString(key, value);
				// commit writes to disk on the calling thread before it returns, and its success
				// flag is discarded here.
				editor.commit();
			}
		}
	}

	/**
	 * Uses the same store choice as the string getter. For example, a missing key with defValue -1
	 * returns -1.
	 */
	public static int getIntPreference(Context context, String file, String key,
			int defValue) {
		int value = defValue;
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				value = sp.getInt(key, defValue);
			}
		}
		return value;
	}

	public static void putIntPreference(Context context, String file,
			String key, int value) {
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				Editor editor = sp.edit();
				editor.putInt(key, value);
				editor.commit();
			}
		}
	}

	/**
	 * 读取boolean类型缓存
	 */
	public static boolean getBooleanPreference(Context context, String file,
			String key, boolean defValue) {
		boolean value = defValue;
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				value = sp.getBoolean(key, defValue);
			}
		}
		return value;
	}

	public static void putBooleanPreference(Context context, String file,
			String key, boolean value) {
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				Editor editor = sp.edit();
				editor.putBoolean(key, value);
				editor.commit();
			}
		}
	}

	public static long getLongPreference(Context context, String file,
			String key, long defValue) {
		long value = defValue;
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				value = sp.getLong(key, defValue);
			}
		}
		return value;
	}

	public static void putLongPreference(Context context, String file,
			String key, long value) {
		if (context != null) {
			SharedPreferences sp = null;
			if (TextUtils.isEmpty(file)) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				sp = context.getSharedPreferences(file,Context.MODE_PRIVATE);
			}

			if (sp != null) {
				Editor editor = sp.edit();
				editor.putLong(key, value);
				editor.commit();
			}
		}
	}
}
