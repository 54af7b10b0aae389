// Stand-in for the Umeng social SDK SSO handler base (com.umeng.socialize.sso.UMSsoHandler): no platform client is called.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	protected final Context context;
	protected final String appId;
	protected final String appKey;

	private int lastResultCode;

	protected UMSsoHandler(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	/** The activity-result request code this handler answers to. */
	public abstract int getRequestCode();

	public abstract SHARE_MEDIA getTarget();

	/**
	 * Makes the handler known to every social service.
	 */
	public void addToSocialSDK() {
		SocializeConfig.addGlobalSsoHandler(this);
	}

	/**
	 * The stand-in log-in answers at once, so an activity result only is noted here.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		lastResultCode = resultCode;
	}

	public int getLastResultCode() {
		return lastResultCode;
	}

	public String getAppId() {
		return appId;
	}
}
