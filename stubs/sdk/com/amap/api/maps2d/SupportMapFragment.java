// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.SupportMapFragment): a plain fragment showing a stand-in MapView, not the real SDK.
package com.amap.api.maps2d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final AMap map = new AMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new MapView(inflater.getContext(), map);
	}

	@Override
	public void onDestroyView() {
		map.setHost(null);
		super.onDestroyView();
	}

	public AMap getMap() {
		return map;
	}
}
