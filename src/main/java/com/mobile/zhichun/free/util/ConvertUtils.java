package com.mobile.zhichun.free.util;

import java.util.Date;

/**
 * 日期与“年-月-日”文本的互相转换（空闲日期 freeDate 的格式）
 */
public class ConvertUtils {

	/**
	 * 例如 2015-03-02
	 */
	public static String dateToString(Date date) {
		return DateUtil.format(date, DateUtil.FORMAT_SHORT);
	}

	/**
	 * 日期时间的短格式，只保留年-月-日
	 */
	public static String dateTimeToStringShort(Date date) {
		return DateUtil.format(date, DateUtil.FORMAT_SHORT);
	}

	/**
	 * 解析年-月-日；格式不符时返回 null
	 */
	public static Date stringToDate(String text) {
		return DateUtil.parse(text, DateUtil.FORMAT_SHORT);
	}
}
