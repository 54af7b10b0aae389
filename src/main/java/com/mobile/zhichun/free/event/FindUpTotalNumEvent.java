/*
 * Carries three ints, caseUpOrDown, postId and count, in the same positional order as
 * FindUpOrDownEvent.
 */
package com.mobile.zhichun.free.event;

public class FindUpTotalNumEvent extends BaseEvent {
	public int caseUpOrDown;
	public int postId;
	public int count;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 3) {
			this.caseUpOrDown = (Integer) params[0];
			this.postId = (Integer) params[1];
			// A null in any of the three positions throws NullPointerException during unboxing.
			this.count = (Integer) params[2];
		}
	}
}
