package com.mobile.zhichun.free.game;

/**
 * One game cell's data: the name shown on it.
 */
public class GameModel {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
