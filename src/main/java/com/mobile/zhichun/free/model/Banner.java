package com.mobile.zhichun.free.model;

/**
 * A banner of the find tab: an image that opens a page.
 */
public class Banner {

	private String title;
	private String content;
	private String imgUrl;
	private String url;

	public Banner() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
