/*
 * Event naming the chosen user-info tab, TYPE_RECOMMEND or TYPE_WANT, read from a single Integer
 * argument.
 */
package com.mobile.zhichun.free.event;

public class UserInfoTabChoosedEvent extends BaseEvent 
{
	public static final int TYPE_RECOMMEND=0;
	public static final int TYPE_WANT=1;
	
	
	public int type;
	@Override
	public void setParameters(Object... args) {
		if(args!=null&&args.length==1)
		{
			type = (Integer) args[0];
		}
	}
}
