// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.BitmapDescriptorFactory): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
