/*
 * Event carrying one integer time, taken only when setParameters gets exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class TimeCheckedEvent extends BaseEvent {
	public int time;

	@Override
	public void setParameters(Object... args) {
		super.setParameters(args);
		if(args!=null&&args.length==1)
		{
			time=(Integer) args[0];
		}
	}
}
