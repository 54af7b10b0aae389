// Stand-in for the Umeng social SDK exception (com.umeng.socialize.exception.SocializeException), not the real SDK.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public SocializeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public SocializeException(String message) {
		this(-1, message);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
