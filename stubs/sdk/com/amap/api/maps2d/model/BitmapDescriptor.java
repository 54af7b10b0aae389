// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.BitmapDescriptor): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

/** An icon; the plain map view draws none, so nothing of it is kept. */
public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
