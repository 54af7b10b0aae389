/*
 * Carries one int, postId, which stays 0 unless exactly one Integer is passed.
 */
package com.mobile.zhichun.free.event;

public class DeletePostEvent extends BaseEvent {
	public int postId;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.postId = (Integer) params[0];
		}
	}
}
