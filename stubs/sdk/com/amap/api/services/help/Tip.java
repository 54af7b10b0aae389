// Stand-in for the AMap search SDK (com.amap.api.services.help.Tip): plain replacement, not the real SDK.
package com.amap.api.services.help;

public class Tip {
	private final String name;

	Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
