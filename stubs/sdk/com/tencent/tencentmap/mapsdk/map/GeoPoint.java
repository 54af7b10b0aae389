// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.GeoPoint): plain replacement, not the real SDK.
package com.tencent.tencentmap.mapsdk.map;

/** A point in microdegrees; the plain map view shows no map, so nothing of it is kept. */
public class GeoPoint {
	public GeoPoint(int latitudeE6, int longitudeE6) {
	}
}
