// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): plain replacement, not the real SDK.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
