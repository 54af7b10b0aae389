// Stand-in for the AMap location SDK (com.amap.api.location.LocationProviderProxy): provider names only, not the real SDK.
package com.amap.api.location;

public class LocationProviderProxy {
	/** The network provider; callers pass it and the plain string "lbs" in the same place. */
	public static final String AMapNetwork = "lbs";
}
