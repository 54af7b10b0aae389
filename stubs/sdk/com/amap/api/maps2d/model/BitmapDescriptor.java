// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.BitmapDescriptor): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

/** An icon, kept as the drawable resource it was made from. */
public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
