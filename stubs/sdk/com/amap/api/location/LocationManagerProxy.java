// Stand-in for the AMap location SDK (com.amap.api.location.LocationManagerProxy): a location device answering from the free.location setting, not the real SDK.
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sdkstub.DevicePlace;

/**
 * Each request answers one fix, read from the setting at the call and delivered on the main
 * looper to the listener, unless that listener was removed (or the proxy destroyed) before then.
 */
public class LocationManagerProxy {
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private boolean destroyed;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		if (listener == null || destroyed) {
			return;
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		final AMapLocation fix = AMapLocation.of(provider, DevicePlace.current());
		DevicePlace.postToMain(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listeners.contains(listener)) {
					listener.onLocationChanged(fix);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
		destroyed = true;
	}
}
