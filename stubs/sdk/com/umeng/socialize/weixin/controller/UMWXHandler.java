// Stand-in for the Umeng social SDK WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler), not the real SDK.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 0x5304;
	public static final int CIRCLE_REQUEST_CODE = 0x5305;

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/** true: this handler shares to the WeChat moments (WEIXIN_CIRCLE) instead of a chat. */
	public UMWXHandler setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
		return this;
	}

	@Override
	public int getRequestCode() {
		return toCircle ? CIRCLE_REQUEST_CODE : REQUEST_CODE;
	}
}
