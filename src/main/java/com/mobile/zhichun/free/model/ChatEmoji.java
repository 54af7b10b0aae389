package com.mobile.zhichun.free.model;

/**
 * One emoji of the chat face panel: its drawable id and the text it stands for.
 */
public class ChatEmoji {

	private int id;
	private String character;

	public ChatEmoji() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
}
