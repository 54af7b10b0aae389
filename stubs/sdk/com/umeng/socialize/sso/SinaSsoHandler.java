// Stand-in for the Umeng social SDK Sina Weibo SSO handler (com.umeng.socialize.sso.SinaSsoHandler), not the real SDK.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 0x5301;

	public SinaSsoHandler() {
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
}
