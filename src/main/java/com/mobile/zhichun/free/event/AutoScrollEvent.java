/*
 * Carries one flag, isAuto, which stays false unless exactly one Boolean is passed.
 */
package com.mobile.zhichun.free.event;

public class AutoScrollEvent extends BaseEvent{
	public boolean isAuto;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			// A null argument throws NullPointerException here, because unboxing into the
			// primitive field needs a value.
			this.isAuto = (Boolean) params[0];
		}
	}
}
