// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.MapController): plain replacement for a map view that shows no map, not the real SDK.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
	MapController() {
	}

	public void setCenter(GeoPoint center) {
	}
}
