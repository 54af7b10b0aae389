/*
 * Carries one flag, isShow, which stays false unless exactly one Boolean is passed.
 */
package com.mobile.zhichun.free.event;

public class ShowFreeStepEvent extends BaseEvent {
	public boolean isShow;
	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.isShow = (Boolean) params[0];
		}
	}
}
