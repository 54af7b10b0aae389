package com.mobile.zhichun.free.model;

/**
 * Login answer: the access token, the IM token and the account.
 */
public class TokenModel {

	private String accessToken;
	private String imToken;
	private Account account;

	public TokenModel() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}
}
