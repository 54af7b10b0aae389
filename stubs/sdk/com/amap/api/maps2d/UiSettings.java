// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.UiSettings): plain replacement, not the real SDK.
package com.amap.api.maps2d;

/** The plain map view draws no buttons, so the setting has nothing to change. */
public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
