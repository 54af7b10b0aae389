/*
 * Shows one suggested location name. When its top area is tapped, it posts a
 * LocationAutoClickEvent carrying that name on the default EventBus. setLocation should run first,
 * since the posted parameter is the stored location string, which is otherwise null.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.LocationAutoClickEvent;

import de.greenrobot.event.EventBus;

/**
 * 地点自动推荐项，点击后发送地点点击事件
 */
public class LocationAutoItem extends RelativeLayout implements OnClickListener {
	private TextView nameView;
	private RelativeLayout topLayout;

	private String location;

	public LocationAutoItem(Context context) {
		super(context);
	}

	public LocationAutoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationAutoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	private void findViews() {
		nameView = (TextView) findViewById(R.id.name);
		topLayout = (RelativeLayout) findViewById(R.id.top);
	}

	private void setListeners() {
		// The click target is the child with id top, and onClick dispatches on that id.
		topLayout.setOnClickListener(this);
	}

	public void setLocation(String location){
		this.location = location;

		nameView.setText(this.location);
	}

	private void postClickEvent(){
		// The event comes from BaseEvent.makeEvent for the LocationAutoClick type and is cast to
		// LocationAutoClickEvent before its parameter is set.
		LocationAutoClickEvent event = (LocationAutoClickEvent) BaseEvent.makeEvent(BaseEvent.EventType.LocationAutoClick);
		event.setParameters(location);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top:
			postClickEvent();
			break;
		}
	}

}
