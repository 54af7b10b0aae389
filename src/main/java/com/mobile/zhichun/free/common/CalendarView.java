/*
 * Seven-day strip holding the CalendarItem cells date1 to date7 in an ordered list. Its two fill
 * methods build seven CalendarWeek values with DateHelper and bind them in order with the given
 * view type. getFirstDate and getFinalDate read the first and last cells, so they need a fill call
 * first.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.CalendarWeek;
import com.mobile.zhichun.free.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;

public class CalendarView extends RelativeLayout implements
		android.view.View.OnClickListener {

	private ArrayList<CalendarWeek> weeks = new ArrayList<CalendarWeek>();
	private CalendarItem dayItem1;
	private CalendarItem dayItem2;
	private CalendarItem dayItem3;
	private CalendarItem dayItem4;
	private CalendarItem dayItem5;
	private CalendarItem dayItem6;
	private CalendarItem dayItem7;
	
	private ArrayList<CalendarItem> items = new ArrayList<CalendarItem>();

	public CalendarView(Context context) {
		super(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {

		dayItem1 = (CalendarItem) findViewById(R.id.date1);
		dayItem2 = (CalendarItem) findViewById(R.id.date2);
		dayItem3 = (CalendarItem) findViewById(R.id.date3);
		dayItem4 = (CalendarItem) findViewById(R.id.date4);
		dayItem5 = (CalendarItem) findViewById(R.id.date5);
		dayItem6 = (CalendarItem) findViewById(R.id.date6);
		dayItem7 = (CalendarItem) findViewById(R.id.date7);

		items.add(dayItem1);
		items.add(dayItem2);
		items.add(dayItem3);
		items.add(dayItem4);
		items.add(dayItem5);
		items.add(dayItem6);
		items.add(dayItem7);
		
	}
	
	public Date getFinalDate(){
		// Returns one day past the last cell, an end bound just after the week shown.
		return DateHelper.addDays(dayItem7.getCalendarWeek().getDate(),1);
	}
	
	public Date getFirstDate(){
		return dayItem1.getCalendarWeek().getDate();
	}

	public void setWeeksFromDate(Date pDate, int type) {
		
		weeks = new ArrayList<CalendarWeek>();
		
		// The loops below put weekindex-1 days before pDate and 8-weekindex days from pDate on,
		// seven in all when weekindex is between 1 and 7, so pDate lands in cell weekindex. For
		// example, weekindex 3 gives offsets -2 and -1, then 0 through 4.
		int weekindex = DateHelper.getWeekIndex(pDate);
		
		int weekindex2 = 7 - weekindex;

		int k = -(weekindex - 1);

		for (int j = k; j < 0; j++) {
			CalendarWeek time = DateHelper.getCalendarWeek(pDate, j);
			weeks.add(time);
		}

		for (int i = 0; i <= weekindex2; i++) {
			CalendarWeek time = DateHelper.getCalendarWeek(pDate, i);
			weeks.add(time);
		}

		for (int i = 0; i < 7; i++) {

			CalendarWeek time = weeks.get(i);

			items.get(i).bind(time, type);
		}
	}

	public void setWeekDays(Date pDate, int type) {

		weeks = new ArrayList<CalendarWeek>();

		// Here pDate fills the first cell and the next six days follow.
		for (int i = 0; i < 7; i++) {
			CalendarWeek time = DateHelper.getCalendarWeek(pDate, i);
			weeks.add(time);
		}

		for (int i = 0; i < 7; i++) {

			CalendarWeek time = weeks.get(i);

			items.get(i).bind(time, type);
		}

	}

	@Override
	public void onClick(View v) {

	}
}
