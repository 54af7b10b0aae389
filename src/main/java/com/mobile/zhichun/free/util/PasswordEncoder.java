package com.mobile.zhichun.free.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password before it is sent: the lower-case hex MD5 of its UTF-8 bytes.
 */
public class PasswordEncoder {

	public static String encode(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
