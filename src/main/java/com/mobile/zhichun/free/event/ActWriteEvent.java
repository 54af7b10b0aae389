/*
 * Carries one String, content, set only when exactly one argument is passed.
 */
package com.mobile.zhichun.free.event;

public class ActWriteEvent extends BaseEvent {
	public String content;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.content = (String) params[0];
		}
	}
}
