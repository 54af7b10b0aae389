package com.mobile.zhichun.free.util;

import com.mobile.zhichun.free.model.CalendarWeek;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历版空闲页用的日期方法，日历格子见 DateHelper
 */
public class CalendarUtils {

	private static final String[] WEEK_NAMES = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/**
	 * 日期加 offset 天后的日历格子
	 */
	public static CalendarWeek getCalendarWeek(Date date, int offset) {
		return DateHelper.getCalendarWeek(date, offset);
	}

	/**
	 * 年-月-日文本与今天比较：以前为 0，今天为 1，以后为 2
	 */
	public static int compareWithToday(String dateText) {
		return DateHelper.compareWithToday(dateText) + 1;
	}

	/**
	 * 0~23 点
	 */
	public static int getHour(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 月份 1~12
	 */
	public static int getMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.MONTH) + 1;
	}

	/**
	 * 星期 1~7 的名称，1 为周一
	 */
	public static String getWeekName(int week) {
		if (week < 1 || week > 7) {
			return "";
		}
		return WEEK_NAMES[week - 1];
	}
}
