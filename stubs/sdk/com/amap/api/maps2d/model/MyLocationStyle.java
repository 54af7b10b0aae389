// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.MyLocationStyle): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

/** How the my-location dot is drawn; the stand-in map only keeps the values. */
public class MyLocationStyle {
	private BitmapDescriptor icon;
	private int radiusFillColor;
	private int strokeColor;
	private float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}
}
