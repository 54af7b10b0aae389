package com.mobile.zhichun.free.model;

import java.io.Serializable;

/**
 * A member of a chat group.
 */
public class GroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int accountId;
	private String name;
	private String headImg;

	public GroupInfo() {
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
