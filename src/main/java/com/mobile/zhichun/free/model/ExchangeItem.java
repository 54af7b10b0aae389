package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.Date;

/**
 * An item of the points shop.
 */
public class ExchangeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int itemId;
	private String itemName;
	private String description;
	private String imgUrl;
	private int needPoints;
	private int itemCount;
	private Date expireDate;

	public ExchangeItem() {
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getNeedPoints() {
		return needPoints;
	}

	public void setNeedPoints(int needPoints) {
		this.needPoints = needPoints;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}
}
