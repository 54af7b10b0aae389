// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.MyLocationStyle): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

/** How the my-location dot is drawn; the plain map view draws no dot, so nothing is kept. */
public class MyLocationStyle {
	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		return this;
	}
}
