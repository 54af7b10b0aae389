// Stand-in for the Umeng social SDK factory (com.umeng.socialize.controller.UMServiceFactory): one service per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	/**
	 * The same descriptor always gives the same service, so SSO handlers set in one screen are
	 * seen by the next.
	 */
	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		String key = descriptor == null ? "" : descriptor;
		UMSocialService service = SERVICES.get(key);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(key, service);
		}
		return service;
	}
}
