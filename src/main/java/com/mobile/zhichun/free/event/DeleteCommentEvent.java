/*
 * Carries one int, repostId, which stays 0 unless exactly one Integer is passed.
 */
package com.mobile.zhichun.free.event;

public class DeleteCommentEvent extends BaseEvent {
	public int repostId;
	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.repostId = (Integer) params[0];
		}
	}
}
