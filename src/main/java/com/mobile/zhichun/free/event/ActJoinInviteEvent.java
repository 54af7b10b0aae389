/*
 * Event whose type field holds JOIN or INVITE; setParameters needs exactly one Integer and ignores
 * any other argument count.
 */
package com.mobile.zhichun.free.event;

public class ActJoinInviteEvent extends BaseEvent {
	public static final int JOIN = 0;
	public static final int INVITE = 1;
	public int type;

	public ActJoinInviteEvent() {
		super();
	}

	@Override
	public void setParameters(Object... params) {
		if (params == null || params.length != 1)
			return;
		type = (Integer) params[0];
	}

}
