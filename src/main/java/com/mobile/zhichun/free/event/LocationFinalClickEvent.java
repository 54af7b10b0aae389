/*
 * Carries a MyLocation and a city String, set only when exactly two arguments arrive in that
 * order.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.MyLocation;

public class LocationFinalClickEvent extends BaseEvent{
	public MyLocation location;
	public String city;
	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 2) {
			this.location = (MyLocation) params[0];
			// Calls with any argument count other than two leave both location and city null.
			this.city = (String) params[1];
		}
	}
}
