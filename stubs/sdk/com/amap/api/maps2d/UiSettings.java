// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.UiSettings): plain replacement, not the real SDK.
package com.amap.api.maps2d;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		this.myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}
