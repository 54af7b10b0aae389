// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeQuery): plain replacement, not the real SDK.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A point to describe, and the radius in metres to look for places around it. */
public class RegeocodeQuery {
	final LatLonPoint point;
	final float radius;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
	}
}
