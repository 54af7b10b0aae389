/*
 * Event carrying a list of FreeMatch items; setParameters takes exactly one ArrayList, and the
 * cast does not check its element type.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.FreeMatch;

import java.util.ArrayList;

public class NewFreeMatchEvent extends BaseEvent {

	public ArrayList<FreeMatch> freeMatchList;
	
	public NewFreeMatchEvent() {
		super();
	}
	
	@Override
	public void setParameters(Object ... params) {
		if (params == null || params.length != 1) return;
		
		freeMatchList = (ArrayList<FreeMatch>) params[0];
	}

}
