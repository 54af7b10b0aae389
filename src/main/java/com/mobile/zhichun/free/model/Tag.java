package com.mobile.zhichun.free.model;

import java.io.Serializable;

/**
 * An interest tag; choosed marks it as picked in the tag choosers (kept local).
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tagName;
	private int type;
	private boolean choosed;

	public Tag() {
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
