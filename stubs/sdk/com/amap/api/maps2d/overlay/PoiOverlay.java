// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.overlay.PoiOverlay): puts POI markers on the stand-in map, not the real SDK.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** One marker per POI (title and snippet from the POI). */
public class PoiOverlay {
	private static final float SINGLE_POI_ZOOM = 16f;

	private final AMap map;
	private final List<PoiItem> pois;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> pois) {
		this.map = map;
		this.pois = pois != null ? new ArrayList<PoiItem>(pois) : new ArrayList<PoiItem>();
	}

	public void addToMap() {
		for (PoiItem poi : pois) {
			LatLonPoint p = poi != null ? poi.getLatLonPoint() : null;
			if (p == null) {
				continue;
			}
			markers.add(map.addMarker(new MarkerOptions()
					.position(new LatLng(p.getLatitude(), p.getLongitude()))
					.title(poi.getTitle()).snippet(poi.getSnippet())));
		}
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Centres the camera on the markers, zoomed so that their span fits. */
	public void zoomToSpan() {
		if (markers.isEmpty()) {
			return;
		}
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (Marker marker : markers) {
			LatLng p = marker.getPosition();
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		double span = Math.max(maxLat - minLat, maxLng - minLng);
		float zoom = SINGLE_POI_ZOOM;
		if (span > 0) {
			// a 256 dp wide view shows 360 / 2^zoom degrees of longitude
			zoom = (float) Math.floor(Math.log(360d / span) / Math.log(2));
			zoom = Math.min(SINGLE_POI_ZOOM, zoom);
		}
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
	}
}
