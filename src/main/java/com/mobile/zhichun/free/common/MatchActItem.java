/*
 * Shows one user activity in a match list: the promoter's head image, the title, the promoter's
 * name and how many people have joined, with a divider that can be switched off. onFinishInflate
 * looks up the child views and makes the whole row clickable, so it must run before setData. A
 * click opens ActDetailActivity for the bound activity.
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
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class MatchActItem extends RelativeLayout implements View.OnClickListener{
	private TextView nameView;
	private TextView titleView;
	private TextView joinCountView;
	private ImageView headImageView;
	private UserActivity userActivity;
	
	private View lineView;

	public MatchActItem(Context context) {
		super(context);
	}
	
	public MatchActItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchActItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		
		initViews();
		initListeners();
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		headImageView = (ImageView) findViewById(R.id.headimg);
		titleView = (TextView) findViewById(R.id.title);
		joinCountView = (TextView) findViewById(R.id.act_num);
		lineView = findViewById(R.id.line);
	}

	private void initListeners() {
		setOnClickListener(this);
	}
	
	/**
	 * Despite the name, true shows the divider and false hides it.
	 */
	public void setLineGone(boolean isShow) {
		if(isShow) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}
	
	public void setData(UserActivity activity) {
		userActivity= activity;
		
		// A non-empty URL is requested at 100x100 through StringUtils.urlFormat. An empty one
		// falls back to the default head image.
		String cUrl = userActivity.getPromoteAccount().getHeadImg();
		if(!StringUtils.isEmpty(cUrl)) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(cUrl,"100x100") , headImageView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
		}
		String friendName = userActivity.getPromoteAccount().getFriendName();
		if(!TextUtils.isEmpty(activity.getTitle())) {
			titleView.setText(activity.getTitle());
		} else {
			titleView.setText(getResources().getString(R.string.act_not_title));
		}
		// The friend name wins when present. Only a null friend name falls back to the nickname,
		// so an empty friend name is shown as is.
		nameView.setText(friendName==null? userActivity.getPromoteAccount().getNickName():friendName);
		// The attend count fills the placeholder in the free_act_join string resource.
		joinCountView.setText(String.format(getContext().getString(R.string.free_act_join),userActivity.getAttendCount()));
	}
	
	private void openDetail() {
		Intent intent = new Intent(getContext(), ActDetailActivity.class);
		// The activity id is sent as a String under the actid key.
		intent.putExtra("actid", String.valueOf(userActivity.getActivityId()));
		getContext().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		openDetail();
	}
}
