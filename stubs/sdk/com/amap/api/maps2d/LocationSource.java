// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.LocationSource): plain replacement, not the real SDK.
package com.amap.api.maps2d;

import android.location.Location;

/** Supplies fixes to the map's my-location layer. */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
