/*
 * Each method fetches the TelephonyManager from the given context and returns one identifier from
 * it: device id, line number, SIM serial or subscriber id.
 */
package com.mobile.zhichun.free.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfoUtil {

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // These getters need the READ_PHONE_STATE permission and may return null, for example when
        // no SIM is present, so callers must handle null.
        return tm.getDeviceId();
    }

    public static String getLine1Number(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    public static String getSimSerialNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }
}
