// Stand-in for the AMap location SDK (error object of an AMapLocation): plain replacement, not the real SDK.
package com.amap.api.location;

/** The error carried by a fix; code 0 means the fix is good. */
public class AMapLocationException extends Exception {
	private final int errorCode;

	public AMapLocationException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
