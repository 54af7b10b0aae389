/*
 * One day cell of a week strip: bind shows the day number and marks today in red with an
 * underline. A tap on an allowed day posts a FreeWeekClickEvent carrying the date and view type on
 * the default EventBus. Every registered cell, the tapped one included, receives that event in
 * onEvent and keeps its underline only if its date matches, so the underline moves to the chosen
 * day. Days that are not allowed show a date_out toast instead.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FreeWeekClickEvent;
import com.mobile.zhichun.free.model.CalendarWeek;
import com.mobile.zhichun.free.util.ConvertUtils;
import com.mobile.zhichun.free.util.DateHelper;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

/***
 * 自定义日历
 * 
 */
public class CalendarItem extends RelativeLayout implements
		android.view.View.OnClickListener {

	/**
	 * The type (FreeWeekClickEvent.FREE_VIEW or ACT_VIEW) is passed on in the click event so
	 * listeners know which view the tapped day belongs to.
	 */
	private CalendarWeek week;

	private TextView dateView;

	private ColorStateList defaultDateColors;

	private View lineView;

	private int type;

	public CalendarItem(Context context) {
		super(context);
	}

	public CalendarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Registration is guarded both here and in onAttachedToWindow because EventBus rejects
		// registering the same subscriber twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initViews();
		bindListener();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The cell unregisters only when ScreenUtils.hostClosing returns true for it; other
		// detaches leave it subscribed, so it still follows the selection when reattached.
		if (ScreenUtils.hostClosing(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	private void initViews() {
		dateView = (TextView) findViewById(R.id.date);
		// The original text colors are kept so bind can restore them when a cell that showed today
		// is reused for another date.
		defaultDateColors = dateView.getTextColors();
		lineView = findViewById(R.id.line);
	}

	private void bindListener() {
		setOnClickListener(this);
	}

	/**
	 * Only today's cell is turned red and underlined; other dates get the default color and no
	 * underline.
	 */
	public void bind(CalendarWeek pWeek, int pType) {
		type = pType;
		week = pWeek;
		dateView.setText(String.valueOf(week.getDay()));

		// Both dates go through ConvertUtils.dateToString and are compared as strings, so today is
		// matched by that string form rather than by exact Date equality.
		if(ConvertUtils.dateToString(new Date()).equals(ConvertUtils.dateToString(week.getDate()))){
			dateView.setTextColor(AppContext.getInstance().getResources().getColor(R.color.red));
			setLineVisible(true);
		}else{
			dateView.setTextColor(defaultDateColors);
			setLineVisible(false);
		}
	}

	public CalendarWeek getCalendarWeek() {
		return week;
	}

	public void setLineVisible(boolean show) {
		if (show) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only a positive DateHelper.compareWithToday result for this cell's date posts the event;
		// zero or a negative result shows the toast.
		if(DateHelper.compareWithToday(ConvertUtils.dateToString(week.getDate()))>0){

			FreeWeekClickEvent dataEvent = (FreeWeekClickEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.FreeWeekClick);
			dataEvent.setParameters(week.getDate(), type);
			EventBus.getDefault().post(dataEvent);
			setLineVisible(true);

		}else{
			ToastUtils.showShortToast(getContext(), getContext().getResources().getString(R.string.date_out));
		}
	}

	public void onEvent(FreeWeekClickEvent event) {
		if(ConvertUtils.dateToString(event.date).equals(ConvertUtils.dateToString(week.getDate()))){
			setLineVisible(true);
		}else{
			setLineVisible(false);
		}
	}
}
