package com.mobile.zhichun.free.model;

/**
 * HTTP result wrapper: the response status code and the response body text.
 * Returned by HttpUtil and posted to handlers by HttpRequestTask.
 */
public class Result {

	private int status;
	private String entity;

	public Result() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}
}
