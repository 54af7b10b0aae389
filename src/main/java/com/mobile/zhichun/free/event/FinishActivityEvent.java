/*
 * Event with no payload; posting it is the whole signal.
 */
package com.mobile.zhichun.free.event;

public class FinishActivityEvent extends BaseEvent {

	public FinishActivityEvent() {
		super();
	}

}
