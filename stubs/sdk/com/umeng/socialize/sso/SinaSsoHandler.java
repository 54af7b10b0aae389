// Stand-in for the Umeng social SDK Sina Weibo SSO handler (com.umeng.socialize.sso.SinaSsoHandler), not the real SDK.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 0x5301;

	public SinaSsoHandler() {
		super(null, null, null);
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}

	@Override
	public SHARE_MEDIA getTarget() {
		return SHARE_MEDIA.SINA;
	}
}
