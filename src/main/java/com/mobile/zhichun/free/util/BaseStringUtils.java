package com.mobile.zhichun.free.util;

/**
 * 字符串判空的基础方法，StringUtils 继承它
 */
public class BaseStringUtils {

	/**
	 * null 或长度为 0 时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
