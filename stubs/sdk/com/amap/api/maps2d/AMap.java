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
 * listener at once (no animation); a drag on the host view pans the camera; an info window is
 * the adapter's view added to the host view.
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
	private OnMapTouchListener mapTouchListener;
	private OnMarkerClickListener markerClickListener;

	private Marker infoWindowMarker;
	private View infoWindowView;

	private LocationSource locationSource;
	private MyLocationStyle myLocationStyle;
	private boolean myLocationEnabled;
	private Location myLocation;

	private float lastX;
	private float lastY;
	private boolean dragged;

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

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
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
		this.markerClickListener = listener;
	}

	// ---- camera

	public CameraPosition getCameraPosition() {
		return camera;
	}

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
		this.mapTouchListener = listener;
	}

	/** A touch on the host view: the listener hears it first, then a drag pans the camera. */
	void onTouch(MotionEvent event, float density) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = (event.getX() - lastX) / density;
			float dy = (event.getY() - lastY) / density;
			lastX = event.getX();
			lastY = event.getY();
			if (dx != 0 || dy != 0) {
				dragged = true;
				pan(dx, dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChangeFinish(camera);
				}
			} else {
				tap(event.getX() / density, event.getY() / density);
			}
			dragged = false;
			break;
		default:
			break;
		}
	}

	/** A tap within 24 dp of a marker clicks it; unless the listener takes the click, its info window shows. */
	private void tap(float x, float y) {
		if (host == null) {
			return;
		}
		float density = host.getResources().getDisplayMetrics().density;
		double centreX = host.getWidth() / density / 2d;
		double centreY = host.getHeight() / density / 2d;
		double lat = camera.target.latitude;
		double cos = Math.max(0.01, Math.cos(Math.toRadians(lat)));
		double metresPerDp = 156543.03392 * cos / Math.pow(2, camera.zoom);
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			LatLng p = marker.getPosition();
			if (p == null) {
				continue;
			}
			double mx = centreX + (p.longitude - camera.target.longitude) * 111320d * cos / metresPerDp;
			double my = centreY - (p.latitude - lat) * 111320d / metresPerDp;
			if (Math.hypot(mx - x, my - y) <= 24) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					showInfoWindow(marker);
				}
				return;
			}
		}
	}

	/** Moves the camera against a finger drag of (dx, dy) dp, 256 dp tiles in web mercator. */
	private void pan(float dx, float dy) {
		double lat = camera.target.latitude;
		double cos = Math.max(0.01, Math.cos(Math.toRadians(lat)));
		double metresPerDp = 156543.03392 * cos / Math.pow(2, camera.zoom);
		double metresPerDegree = 111320d;
		double newLat = lat + dy * metresPerDp / metresPerDegree;
		double newLng = camera.target.longitude - dx * metresPerDp / (metresPerDegree * cos);
		newLat = Math.max(-85, Math.min(85, newLat));
		setCamera(new CameraPosition(new LatLng(newLat, newLng), camera.zoom));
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
		this.myLocationStyle = style;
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

	public Location getMyLocation() {
		return myLocation;
	}
}
