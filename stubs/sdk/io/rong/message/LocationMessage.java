// Stand-in for the RongCloud IM SDK (io.rong.message.LocationMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A place: latitude, longitude and its name; the map picture the app passes is not kept. */
public class LocationMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final double lat;
	private final double lng;
	private final String poi;

	private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
		this.lat = lat;
		this.lng = lng;
		this.poi = poi;
	}

	public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
		return new LocationMessage(lat, lng, poi, imgUri);
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPoi() {
		return poi;
	}

	@Override
	public String getSummary() {
		return "[位置] " + (poi == null ? lat + "," + lng : poi);
	}
}
