// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.MapView): a plain FrameLayout holding an in-memory map, not the real SDK.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Draws no tiles and takes no touches; info windows show as children. */
public class MapView extends FrameLayout {
	private final AMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new AMap();
		map.setHost(this);
	}

	MapView(Context context, AMap map) {
		super(context);
		this.map = map;
		map.setHost(this);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.setHost(null);
	}
}
