/*
 * Reports the device's active network through Android's ConnectivityManager, either as a short
 * label for its type or as a connected flag. Both public methods rely on one private lookup, which
 * returns null when there is no manager, no active network, or an exception.
 */
package com.mobile.zhichun.free.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public static String getNetworkType(Context context) {
        String networkType;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            networkType = "unknown";
        } else if (networkInfo.getType() == 1) {
            networkType = "wifi";
        } else {
            // Other networks are labelled by their extra info, cut to at most 64 characters. A
            // null extra info is appended as the text "null".
            String subNetworkType = networkInfo.getExtraInfo();
            StringBuilder sb = new StringBuilder();
            sb.append("");
            if (subNetworkType != null && subNetworkType.length() > 64) {
                subNetworkType = subNetworkType.substring(0, 64);
            }
            sb.append(subNetworkType);
            networkType = sb.toString();
        }
        return networkType;
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                networkInfo = null;
            } else {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Throwable e) {
            // Any failure is printed and then treated as no active network.
            e.printStackTrace();
        }
        return networkInfo;
    }
}
