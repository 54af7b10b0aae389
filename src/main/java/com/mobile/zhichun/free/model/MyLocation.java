package com.mobile.zhichun.free.model;

/**
 * A chosen location: latitude, longitude and address.
 */
public class MyLocation {

	private Double latitude;
	private Double longitude;
	private String address;

	public MyLocation() {
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
