package com.mobile.zhichun.free.util;

import android.content.Context;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.CalendarWeek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历与时间段的帮助方法。星期用 1~7 表示周一到周日；时间段用开始的小时表示：6 上午、12 下午、18 晚上。
 */
public class DateHelper {

	/**
	 * 加上若干天（可为负数）
	 */
	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/**
	 * 与今天比较年-月-日文本：今天以后为正数，今天为 0，今天以前为负数；无法解析的日期算作以前
	 */
	public static int compareWithToday(String dateText) {
		Date date = DateUtil.parse(dateText, DateUtil.FORMAT_SHORT);
		if (date == null) {
			return -1;
		}
		String day = DateUtil.format(date, DateUtil.FORMAT_SHORT);
		String today = DateUtil.format(new Date(), DateUtil.FORMAT_SHORT);
		// 同一格式的文本按字典序比较即按日期比较
		int cmp = day.compareTo(today);
		return cmp > 0 ? 1 : (cmp < 0 ? -1 : 0);
	}

	/**
	 * 时间段的显示文字
	 */
	public static String format(Context context, int timeStart) {
		switch (timeStart) {
		case 6:
			return context.getResources().getString(R.string.morning);
		case 12:
			return context.getResources().getString(R.string.noon);
		case 18:
			return context.getResources().getString(R.string.night);
		default:
			// 其他值按整点显示，例如 9 显示为 9:00
			return timeStart + ":00";
		}
	}

	/**
	 * 活动详情的开始时间段
	 */
	public static String formatTime(Context context, int timeStart) {
		return format(context, timeStart);
	}

	/**
	 * 活动列表项的开始时间段
	 */
	public static String formatTimeStart(Context context, int timeStart) {
		return format(context, timeStart);
	}

	/**
	 * 日期加 offset 天后的日历格子：日、月（1~12）、星期（1~7）
	 */
	public static CalendarWeek getCalendarWeek(Date date, int offset) {
		Date day = addDays(date, offset);
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		CalendarWeek week = new CalendarWeek();
		week.setDate(day);
		week.setDay(c.get(Calendar.DAY_OF_MONTH));
		week.setMonth(c.get(Calendar.MONTH) + 1);
		week.setWeek(getWeekIndex(day));
		return week;
	}

	/**
	 * 星期几：周一为 1，周日为 7
	 */
	public static int getWeekIndex(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
	}

	/**
	 * 解析“年-月-日 时:分”，例如 2015-03-02 19:30
	 */
	public static Date parseDateTime(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text);
	}
}
