// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.NaviPara): plain replacement, not the real SDK.
package com.amap.api.maps2d.model;

/** Where and how to navigate, handed to AMapUtils.openAMapNavi. */
public class NaviPara {
	private LatLng targetPoint;
	private int naviStyle;

	public void setTargetPoint(LatLng targetPoint) {
		this.targetPoint = targetPoint;
	}

	public LatLng getTargetPoint() {
		return targetPoint;
	}

	public void setNaviStyle(int naviStyle) {
		this.naviStyle = naviStyle;
	}

	public int getNaviStyle() {
		return naviStyle;
	}
}
