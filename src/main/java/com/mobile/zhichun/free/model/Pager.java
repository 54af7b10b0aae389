package com.mobile.zhichun.free.model;

/**
 * A page of results. items (the list) and item (a single extra object) are kept
 * as JSON text; callers parse them again into their own types.
 */
public class Pager {

	private String items;
	private String item;

	public Pager() {
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}
