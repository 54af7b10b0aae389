/*
 * Event carrying a Free and an int status, filled by setParameters from exactly (Integer status,
 * Free) in that order; other counts are ignored.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.Free;

public class AddAndDeleteEvent extends BaseEvent {

	public Free free;
	public int status;

	public AddAndDeleteEvent() {
		super();
	}

	
	@Override
	public void setParameters(Object... params) {
		if (params == null || params.length != 2)
			return;
		status = (Integer) params[0];
		free = (Free) params[1];
	}

}
