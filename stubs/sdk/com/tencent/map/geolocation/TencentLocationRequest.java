// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationRequest): plain replacement, not the real SDK.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval;

	private TencentLocationRequest() {
	}

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
