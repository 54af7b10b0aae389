// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocation): plain replacement, not the real SDK.
package com.tencent.map.geolocation;

/** One fix. */
public interface TencentLocation {
	int ERROR_OK = 0;

	double getLatitude();

	double getLongitude();

	/** The full address of the fix. */
	String getAddress();
}
