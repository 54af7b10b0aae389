// Stand-in for the Umeng social SDK exception (com.umeng.socialize.exception.SocializeException), not the real SDK.
package com.umeng.socialize.exception;

/** Named by UMAuthListener.onError; the stand-in log-in never fails, so none is made. */
public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}
}
