/*
 * Carries one String, dateTime, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class FreeMatchIsOpenEvent extends BaseEvent {
	public String dateTime;
	
	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.dateTime = (String) params[0];
		}
	}
}
