// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): answers from the free.location place instead of the AMap server, not the real SDK.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import sdkstub.DevicePlace;

/**
 * The only place this "server" knows is the one in the free.location setting. A reverse geocode
 * within the query radius of it answers that place (address and one POI); an address that names
 * it answers its point. Anything else answers an empty result. Results arrive on the main looper
 * with code 0.
 */
public class GeocodeSearch {
	/** Coordinate type of AMap's own (GCJ-02) coordinates; callers also pass the plain string. */
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private static final int SUCCESS = 0;

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		DevicePlace place = DevicePlace.current();
		LatLonPoint p = query != null ? query.point : null;
		RegeocodeAddress address;
		if (p != null && place.distanceTo(p.getLatitude(), p.getLongitude()) <= query.radius) {
			List<PoiItem> pois = new ArrayList<PoiItem>();
			pois.add(PoiItem.at(place));
			address = new RegeocodeAddress(place.fullAddress(), place.province, place.city,
					place.district, pois);
		} else {
			address = new RegeocodeAddress(null, null, null, null, new ArrayList<PoiItem>());
		}
		final RegeocodeResult result = new RegeocodeResult(address);
		final OnGeocodeSearchListener target = listener;
		DevicePlace.postToMain(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onRegeocodeSearched(result, SUCCESS);
				}
			}
		});
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		DevicePlace place = DevicePlace.current();
		List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
		if (query != null && place.matches(query.locationName) && place.inCity(query.city)) {
			addresses.add(new GeocodeAddress(new LatLonPoint(place.latitude, place.longitude)));
		}
		final GeocodeResult result = new GeocodeResult(addresses);
		final OnGeocodeSearchListener target = listener;
		DevicePlace.postToMain(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGeocodeSearched(result, SUCCESS);
				}
			}
		});
	}
}
