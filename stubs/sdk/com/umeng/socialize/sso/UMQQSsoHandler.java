// Stand-in for the Umeng social SDK QQ SSO handler (com.umeng.socialize.sso.UMQQSsoHandler), not the real SDK.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 0x5302;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
}
