package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One image of a post and the tags placed on it.
 */
public class PostImg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private ArrayList<ImgTag> imgTagList;

	public PostImg() {
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public ArrayList<ImgTag> getImgTagList() {
		return imgTagList;
	}

	public void setImgTagList(ArrayList<ImgTag> imgTagList) {
		this.imgTagList = imgTagList;
	}
}
