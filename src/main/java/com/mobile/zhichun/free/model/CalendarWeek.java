package com.mobile.zhichun.free.model;

import java.util.Date;

/**
 * One calendar cell: the date and its day of month, month and day of week.
 */
public class CalendarWeek {

	private Date date;
	private int day;
	private int month;
	private int week;

	public CalendarWeek() {
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}
}
