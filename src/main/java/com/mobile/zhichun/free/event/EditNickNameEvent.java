/*
 * Carries one String, nickname, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class EditNickNameEvent extends BaseEvent{
	public String nickname;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.nickname = (String) params[0];
		}
	}
}
