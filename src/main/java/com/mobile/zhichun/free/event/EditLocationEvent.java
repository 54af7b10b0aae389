/*
 * Carries one String, city, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class EditLocationEvent extends BaseEvent {
	public String city;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.city = (String) params[0];
		}
	}
}
