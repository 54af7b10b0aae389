// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeQuery): plain replacement, not the real SDK.
package com.amap.api.services.geocoder;

/** An address to look up, optionally within one city. */
public class GeocodeQuery {
	final String locationName;
	final String city;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
		this.city = city;
	}
}
