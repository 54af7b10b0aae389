package com.mobile.zhichun.free.model;

/**
 * Body of a feedback request.
 */
public class FeedBack {

	private String content;

	public FeedBack() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
