/*
 * Event with one flag, isShow, set from a single Boolean argument; any other argument count leaves
 * it unchanged.
 */
package com.mobile.zhichun.free.event;

public class MsgRefreshEvent extends BaseEvent {
	
	public boolean isShow;

	@Override
	public void setParameters(Object... obj) {
		if (obj != null && obj.length == 1) {
			isShow = (Boolean) obj[0];
		}
		
	}
	
}
