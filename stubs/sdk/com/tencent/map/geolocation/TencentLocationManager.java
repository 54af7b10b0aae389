// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationManager): a location device answering from the free.location setting, not the real SDK.
package com.tencent.map.geolocation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sdkstub.DevicePlace;

/**
 * Each request answers one fix, read from the setting at the call and delivered on the main
 * looper, unless the listener was removed before then.
 */
public class TencentLocationManager {
	private static TencentLocationManager instance;

	private final List<TencentLocationListener> listeners = new ArrayList<TencentLocationListener>();

	private TencentLocationManager() {
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentLocationManager();
		}
		return instance;
	}

	/** Returns 0: the request was accepted. */
	public int requestLocationUpdates(TencentLocationRequest request,
			final TencentLocationListener listener) {
		if (listener == null) {
			return 0;
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		final TencentLocation fix = new Fix(DevicePlace.current());
		DevicePlace.postToMain(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
				}
			}
		});
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		if (listener == null) {
			listeners.clear();
		} else {
			listeners.remove(listener);
		}
	}

	private static class Fix implements TencentLocation {
		private final DevicePlace place;

		Fix(DevicePlace place) {
			this.place = place;
		}

		@Override
		public double getLatitude() {
			return place.latitude;
		}

		@Override
		public double getLongitude() {
			return place.longitude;
		}

		@Override
		public String getAddress() {
			return place.fullAddress();
		}
	}
}
