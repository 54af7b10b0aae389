/*
 * Event with no payload; being posted is the whole message.
 */
package com.mobile.zhichun.free.event;

public class RefreshFreeItemEvent extends BaseEvent {

	public RefreshFreeItemEvent() {
		super();
	}

}
