package com.mobile.zhichun.free.event;

import java.util.Date;

/**
 * Carries a Date and an int view type, set from exactly two arguments in that order.
 */
public class FreeWeekClickEvent extends BaseEvent {
	public static final int FREE_VIEW = 0;
	/**
	 * Possible values for type; with no valid call type stays 0, which equals FREE_VIEW.
	 */
	public static final int ACT_VIEW = 1;
	
	public Date date;
	public int type;

	@Override
	public void setParameters(Object... params) {
		// Calls BaseEvent's no-op implementation, so this call has no effect on the fields.
		super.setParameters(params);
		if (params != null && params.length == 2) {
			this.date = (Date) params[0];
			this.type = (Integer) params[1];
		}
	}
}
