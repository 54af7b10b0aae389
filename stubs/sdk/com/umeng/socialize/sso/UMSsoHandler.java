// Stand-in for the Umeng social SDK SSO handler base (com.umeng.socialize.sso.UMSsoHandler): no platform client is called.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	/** The activity-result request code this handler answers to. */
	public abstract int getRequestCode();

	/**
	 * Makes the handler known to every social service.
	 */
	public void addToSocialSDK() {
		SocializeConfig.addGlobalSsoHandler(this);
	}

	/**
	 * The stand-in log-in answers at once, so an activity result has nothing to hand on.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
