// Stand-in for the Umeng social SDK configuration (com.umeng.socialize.bean.SocializeConfig): keeps SSO handlers by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

	/** Handlers added with UMSsoHandler.addToSocialSDK(), seen by every service. */
	private static final Map<Integer, UMSsoHandler> GLOBAL = new HashMap<Integer, UMSsoHandler>();

	private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

	public SocializeConfig() {
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		if (handler != null) {
			handlers.put(handler.getRequestCode(), handler);
		}
	}

	/**
	 * The handler that owns this activity-result request code, or null.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		synchronized (this) {
			UMSsoHandler h = handlers.get(requestCode);
			if (h != null) {
				return h;
			}
		}
		synchronized (GLOBAL) {
			return GLOBAL.get(requestCode);
		}
	}

	public static void addGlobalSsoHandler(UMSsoHandler handler) {
		if (handler == null) {
			return;
		}
		synchronized (GLOBAL) {
			GLOBAL.put(handler.getRequestCode(), handler);
		}
	}
}
