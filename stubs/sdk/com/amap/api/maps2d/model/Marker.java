// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.Marker): a marker kept in the stand-in map's memory, not the real SDK.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public class Marker {
	private final AMap map;
	private LatLng position;
	private String title;
	private String snippet;

	/** Made by AMap.addMarker. */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void remove() {
		map.removeMarker(this);
	}
}
