package com.mobile.zhichun.free.common.viewpager;

import android.content.Context;

import com.mobile.zhichun.free.common.CalendarView;

import java.util.List;

/**
 * Calendar pages: one month view a page; months are added with setViews.
 */
public class CalendarPagerAdapter extends ViewListPagerAdapter {

	private Context context;

	public CalendarPagerAdapter(Context context) {
		super(null);
		this.context = context;
	}

	public void setViews(List<CalendarView> views) {
		setPageViews(views);
	}

}
