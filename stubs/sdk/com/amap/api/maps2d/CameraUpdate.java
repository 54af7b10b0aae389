// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.CameraUpdate): plain replacement, not the real SDK.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/** A change of camera: a new target, a new zoom, or both (null / NaN keep the current one). */
public class CameraUpdate {
	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition from) {
		return new CameraPosition(target != null ? target : from.target,
				Float.isNaN(zoom) ? from.zoom : zoom);
	}
}
