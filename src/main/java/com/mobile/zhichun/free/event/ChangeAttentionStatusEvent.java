/*
 * Carries a Relation and a refresh flag; both are set only when exactly two arguments arrive.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.Relation;

public class ChangeAttentionStatusEvent extends BaseEvent {
	public Relation relation;
	/**
	 * Stays false when setParameters is never called or receives the wrong argument count.
	 */
	public boolean isNeedRefresh = false;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 2) {
			this.relation = (Relation) params[0];
			this.isNeedRefresh = (Boolean) params[1];
		}
	}
}
