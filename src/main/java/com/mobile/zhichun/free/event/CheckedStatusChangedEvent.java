/*
 * Carries one Relation; calls with any other argument count leave the field null.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.Relation;

public class CheckedStatusChangedEvent extends BaseEvent {
	public Relation relation;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			// An argument that is not a Relation throws ClassCastException here.
			this.relation = (Relation) params[0];
		}
	}
}
