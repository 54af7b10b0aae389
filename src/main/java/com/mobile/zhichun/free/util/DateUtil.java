package com.mobile.zhichun.free.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {
	/** 年-月-日，例如 2015-03-02 */
	public static final String FORMAT_SHORT = "yyyy-MM-dd";
	/** 年-月-日 时:分:秒 */
	public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	/** 月-日，例如 03-02 */
	public static final String FORMAT_MONTH_DAY = "MM-dd";

	/**
	 * 按格式输出日期；日期为 null 时返回空串
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 按格式解析日期；文本为空或格式不符时返回 null
	 */
	public static Date parse(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 手机上显示的相对时间：刚刚、N分钟前、N小时前，更早的显示月-日，往年的显示年-月-日
	 */
	public static String format4Phone(Date date) {
		if (date == null) {
			return "";
		}
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return (diff / (60 * 1000L)) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return (diff / (60 * 60 * 1000L)) + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			return format(date, FORMAT_MONTH_DAY);
		}
		return format(date, FORMAT_SHORT);
	}
}
