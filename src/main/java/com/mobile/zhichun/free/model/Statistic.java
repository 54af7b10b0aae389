package com.mobile.zhichun.free.model;

/**
 * A like (statistic) record sent to the server.
 */
public class Statistic {

	private int accountId;
	private Integer contentId;
	private int type;

	public Statistic() {
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public Integer getContentId() {
		return contentId;
	}

	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
