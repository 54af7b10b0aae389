package com.mobile.zhichun.free.model;

/**
 * A city of the city chooser, with its pinyin for search and a type (0 for a plain entry).
 */
public class City {

	private String city;
	private String pinyin;
	private int type;

	public City() {
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
