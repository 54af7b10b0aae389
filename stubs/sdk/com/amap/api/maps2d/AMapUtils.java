// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.AMapUtils): hands navigation to whatever map app the device has, not the real SDK.
package com.amap.api.maps2d;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.NaviPara;

public class AMapUtils {
	/**
	 * Opens a map app at the navigation target with a plain geo: intent; throws when the device
	 * has no app for it.
	 */
	public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
		LatLng target = para.getTargetPoint();
		if (target == null) {
			throw new AMapException("no navigation target");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + target.latitude + ","
				+ target.longitude));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new AMapException("no map app installed");
		}
		context.startActivity(intent);
	}
}
