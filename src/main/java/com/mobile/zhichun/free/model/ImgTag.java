package com.mobile.zhichun.free.model;

import java.io.Serializable;

/**
 * A tag placed on a post image at (x, y).
 */
public class ImgTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String item;
	private String price;
	private float x;
	private float y;

	public ImgTag() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
