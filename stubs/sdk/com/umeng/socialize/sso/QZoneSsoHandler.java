// Stand-in for the Umeng social SDK QZone SSO handler (com.umeng.socialize.sso.QZoneSsoHandler), not the real SDK.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 0x5303;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
}
