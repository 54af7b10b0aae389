/*
 * Carries one String, phonenumber, set only by a single-argument call to setParameters.
 */
package com.mobile.zhichun.free.event;

public class BindSucEvent extends BaseEvent {
	public String phonenumber;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.phonenumber = (String) params[0];
		}
	}
}
