// Stand-in for the AMap search SDK (com.amap.api.services.core.PoiItem): plain replacement, not the real SDK.
package com.amap.api.services.core;

import sdkstub.DevicePlace;

public class PoiItem {
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private String provinceName;
	private String cityName;
	private String adName;

	public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	/** The POI at the stand-in's one known place; used by the stand-in searches. */
	public static PoiItem at(DevicePlace place) {
		PoiItem item = new PoiItem("free-location", new LatLonPoint(place.latitude,
				place.longitude), place.address, place.address);
		item.setProvinceName(place.province);
		item.setCityName(place.city);
		item.setAdName(place.district);
		return item;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}
}
