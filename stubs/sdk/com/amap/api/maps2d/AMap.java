// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.AMap): a map kept in memory (markers, camera, my-location), not the real SDK.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

import sdkstub.DevicePlace;

/**
 * Keeps markers, the camera and the my-location fix in memory. Camera moves reach the camera
 * listener at once (no animation); an info window is the adapter's view added to the host view.
 * The host is a plain view: it takes no touches, so the touch and marker-click listeners are
 * never called.
 */
public class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 19f;

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera;
	private ViewGroup host;

	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;

	private Marker infoWindowMarker;
	private View infoWindowView;

	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;

	AMap() {
		DevicePlace place = DevicePlace.current();
		camera = new CameraPosition(new LatLng(place.latitude, place.longitude), 10f);
	}

	void setHost(ViewGroup host) {
		if (this.host != null && infoWindowView != null) {
			this.host.removeView(infoWindowView);
		}
		this.host = host;
		if (host != null && infoWindowView != null) {
			host.addView(infoWindowView);
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// ---- markers and info windows

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Called by Marker.remove(). */
	public void removeMarker(Marker marker) {
		markers.remove(marker);
		if (marker == infoWindowMarker) {
			hideInfoWindow();
		}
	}

	/** Called by Marker.showInfoWindow(): shows the adapter's view for the marker. */
	public void showInfoWindow(Marker marker) {
		if (!markers.contains(marker)) {
			return;
		}
		hideInfoWindow();
		View view = null;
		if (infoWindowAdapter != null) {
			view = infoWindowAdapter.getInfoWindow(marker);
			if (view == null) {
				view = infoWindowAdapter.getInfoContents(marker);
			}
		}
		infoWindowMarker = marker;
		infoWindowView = view;
		if (host != null && view != null) {
			host.addView(view);
		}
	}

	private void hideInfoWindow() {
		if (host != null && infoWindowView != null) {
			host.removeView(infoWindowView);
		}
		infoWindowMarker = null;
		infoWindowView = null;
	}

	public void clear() {
		hideInfoWindow();
		markers.clear();
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	// ---- camera

	public void moveCamera(CameraUpdate update) {
		setCamera(update.applyTo(camera));
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	/** No animation here: the camera lands at once, as with moveCamera. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	private void setCamera(CameraPosition position) {
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
		camera = new CameraPosition(position.target, zoom);
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		this.cameraChangeListener = listener;
	}

	// ---- touch

	public void setOnMapTouchListener(OnMapTouchListener listener) {
	}

	// ---- my location

	public void setLocationSource(LocationSource source) {
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		this.locationSource = source;
		if (myLocationEnabled && source != null) {
			activateSource();
		}
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	/** Turning it on activates the location source; its fixes move the dot, the first one centres the camera. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			activateSource();
		} else {
			locationSource.deactivate();
		}
	}

	private void activateSource() {
		final LocationSource source = locationSource;
		source.activate(new LocationSource.OnLocationChangedListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location == null || source != locationSource || !myLocationEnabled) {
					return;
				}
				boolean first = myLocation == null;
				myLocation = location;
				if (first) {
					setCamera(new CameraPosition(new LatLng(location.getLatitude(),
							location.getLongitude()), camera.zoom));
				}
			}
		});
	}
}
