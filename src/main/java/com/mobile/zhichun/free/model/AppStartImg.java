package com.mobile.zhichun.free.model;

import java.io.Serializable;

/**
 * One splash image entry. MainActivity keeps the raw JSON array text of them; Appstart shows the
 * first one's image.
 */
public class AppStartImg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;

	public AppStartImg() {
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
