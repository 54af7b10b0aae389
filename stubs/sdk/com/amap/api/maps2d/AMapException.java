// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.AMapException): plain replacement, not the real SDK.
package com.amap.api.maps2d;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
