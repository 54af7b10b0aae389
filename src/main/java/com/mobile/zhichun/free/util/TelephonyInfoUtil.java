package com.mobile.zhichun.free.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfoUtil {

    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String m_szDevIDShort = tm.getDeviceId();
        return m_szDevIDShort;
    }

    public static String getLine1Number2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String m_szLine1Number = tm.getLine1Number();
        return m_szLine1Number;
    }

    public static String getSimSerialNumber2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String m_szSIMSerialNumber = tm.getSimSerialNumber();
        return m_szSIMSerialNumber;
    }

    public static String getSubscriberId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String SubscriberId = tm.getSubscriberId();
        return SubscriberId;
    }
}
