/*
 * Event carrying the GameModel of a hit game cell; setParameters needs exactly one argument.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.game.GameModel;

public class GameClickSucEvent  extends BaseEvent {

	public GameModel model;

	public GameClickSucEvent() {
		super();
	}

	
	@Override
	public void setParameters(Object... params) {
		if (params == null || params.length != 1) return;
		model = (GameModel) params[0];
	}
}
