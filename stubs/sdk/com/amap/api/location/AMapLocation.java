// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a fix built from the free.location setting, not the real SDK.
package com.amap.api.location;

import android.location.Location;

import sdkstub.DevicePlace;

public class AMapLocation extends Location {
	private String province;
	private String city;
	private String district;
	private String road;
	private String poiName;
	private String address;
	private AMapLocationException error = new AMapLocationException(0, "success");

	public AMapLocation(String provider) {
		super(provider);
	}

	/** A good fix at the given place. */
	static AMapLocation of(String provider, DevicePlace place) {
		AMapLocation loc = new AMapLocation(provider);
		loc.setLatitude(place.latitude);
		loc.setLongitude(place.longitude);
		loc.setTime(System.currentTimeMillis());
		loc.province = place.province;
		loc.city = place.city;
		loc.district = place.district;
		loc.road = place.address;
		loc.poiName = place.address;
		loc.address = place.fullAddress();
		return loc;
	}

	public AMapLocationException getAMapException() {
		return error;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getRoad() {
		return road;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getAddress() {
		return address;
	}
}
