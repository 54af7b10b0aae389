// Stand-in for the RongCloud IM SDK (io.rong.message.LocationMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A place: latitude, longitude, its name and an optional map picture. */
public class LocationMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final double lat;
	private final double lng;
	private final String poi;
	private final String imgUri;

	private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
		this.lat = lat;
		this.lng = lng;
		this.poi = poi;
		this.imgUri = imgUri == null ? null : imgUri.toString();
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

	public Uri getImgUri() {
		return imgUri == null ? null : Uri.parse(imgUri);
	}

	@Override
	public String getSummary() {
		return "[位置] " + (poi == null ? lat + "," + lng : poi);
	}
}
