/*
 * Event holding a message string, set only when exactly one argument is given; this setParameters
 * does not call the base version.
 */
package com.mobile.zhichun.free.event;

public class ToastEvent extends BaseEvent {

	public String msg;

	public String getMsg() {
		return msg;
	}
	
	@Override
	public void setParameters(Object... args) {
		if(args!=null&&args.length==1)
		{
			msg = (String) args[0];
		}
	}
}
