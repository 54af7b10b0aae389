/*
 * List row for one UserActivity: bind writes its title, date and time, and attendee count into the
 * row, and a tap on the row opens ActDetailActivity for that activity. The click uses the activity
 * stored by the latest bind, so bind must run before the row can be tapped.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActDetailActivity;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.util.DateHelper;

public class ActItem extends RelativeLayout implements
		android.view.View.OnClickListener {

	private UserActivity activity;

	private TextView dateView;
	private TextView contentView;
	private TextView numView;
	private ImageView iconView;

	public ActItem(Context context) {
		super(context);
	}

	public ActItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		bindListener();
	}

	private void initViews() {
		dateView = (TextView) findViewById(R.id.act_date);
		contentView = (TextView) findViewById(R.id.act_content);
		numView = (TextView) findViewById(R.id.act_num);
	}

	private void bindListener() {
		this.setOnClickListener(this);
	}

	public void bind(UserActivity pActivity) {
		activity = pActivity;

		// An empty title shows the act_not_title string instead.
		if (!TextUtils.isEmpty(activity.getTitle())) {
			contentView.setText(activity.getTitle());
		} else {
			contentView.setText(getResources().getString(
					R.string.act_not_title));
		}
		// When a time string exists, it is split on colons and its first two parts fill the
		// act_time_content format after the date; for example, "18:30" gives "18" and "30".
		// Without it, the numeric start value is formatted by DateHelper.
		if (!TextUtils.isEmpty(activity.getActivityTime())) {
			String time = activity.getActivityTime();
			String[] times = time.split(":");
			dateView.setText(activity.getActivityDate()
					+ " "
					+ String.format(
							getResources().getString(R.string.act_time_content),
							times[0], times[1]));
		} else {
			int ts = activity.getActivityTimeStart();
			dateView.setText(DateHelper.formatTimeStart(getContext(), ts));
		}

		numView.setText(String.format(getContext().getString(
				R.string.match_person_num), Integer.valueOf(activity.getAttendCount())));
	}

	private void openDetail() {
		Intent intent = new Intent(getContext(), ActDetailActivity.class);
		// The id goes into the intent as a string under the "actid" key.
		intent.putExtra("actid", String.valueOf(activity.getActivityId()));
		getContext().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		openDetail();
	}
}
