// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.MapController): keeps the camera in memory, not the real SDK.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
	private GeoPoint center;
	private int zoom = 10;

	MapController() {
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public int getZoomLevel() {
		return zoom;
	}
}
