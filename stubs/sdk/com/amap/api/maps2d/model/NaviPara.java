// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.NaviPara): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

/** Where and how to navigate, handed to AMapUtils.openAMapNavi. */
public class NaviPara {
	private LatLng targetPoint;

	public void setTargetPoint(LatLng targetPoint) {
		this.targetPoint = targetPoint;
	}

	public LatLng getTargetPoint() {
		return targetPoint;
	}

	/** A geo: intent has no navigation style. */
	public void setNaviStyle(int naviStyle) {
	}
}
