// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationRequest): plain replacement, not the real SDK.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private TencentLocationRequest() {
	}

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}
}
