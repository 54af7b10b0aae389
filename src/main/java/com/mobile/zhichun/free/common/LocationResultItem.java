/*
 * Shows one location search result and keeps a single-choice check mark in sync across rows
 * through the default EventBus. Each row subscribes while it is inflated or attached, and
 * unsubscribes when it is detached. setData binds a PoiItem and builds its address. A tap on the
 * top area shows this row's check and posts a LocationResultClickEvent carrying that PoiItem; each
 * subscribed row, this one included, records it as selectedItem and hides its own check unless the
 * titles match. onFinishInflate must run before setData, lockChecked or a click, because it looks
 * up the child views.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.LocationResultClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LocationResultItem extends RelativeLayout implements View.OnClickListener{
	private TextView nameView;
	private TextView addressView;
	private ImageView checkView;
	private RelativeLayout topLayout;
	
	/**
	 * poiItem is the result bound to this row. selectedItem is the last result announced by any
	 * row, kept so that a later setData can restore the check. The two are compared by title only.
	 */
	private PoiItem poiItem;
	private PoiItem selectedItem;
	
	public LocationResultItem(Context context) {
		super(context);
	}
	
	public LocationResultItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationResultItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		
		// Guarded because registering the same subscriber twice would throw; it is unregistered
		// when the row leaves the window.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		initViews();
		initListeners();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onFinishInflate runs once per inflation, so a row that is detached and then reattached,
		// as when a list reuses it, subscribes again here.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void initViews() {
		addressView = (TextView) findViewById(R.id.address);
		checkView = (ImageView) findViewById(R.id.check);
		nameView = (TextView) findViewById(R.id.name);
		topLayout = (RelativeLayout) findViewById(R.id.top);
	}
	
	private void initListeners() {
		
		topLayout.setOnClickListener(this);
		
	}

	// Municipalities whose province name equals the city name
	private boolean isMunicipality(String temp) {
		// The list is rebuilt on each call, and only an exact, non-empty match returns true.
		ArrayList<String> branchCitys = new ArrayList<String>();
		branchCitys.add("北京市");
		branchCitys.add("重庆市");
		branchCitys.add("天津市");
		branchCitys.add("上海市");
		
		if(!TextUtils.isEmpty(temp) && branchCitys.contains(temp)) {
			return true;
		}
		return false;
	}
	
	public void setData(PoiItem item) {
		poiItem = item;
		nameView.setText(poiItem.getTitle());
		
		// Parts are joined with no separator, in province, city, adName, snippet order. Empty
		// parts are dropped, and the province is also dropped for a listed municipality because
		// the city name already carries it.
		StringBuilder ad = new StringBuilder();
		if(!TextUtils.isEmpty(poiItem.getProvinceName()) && !isMunicipality(poiItem.getProvinceName())) {
			ad.append(poiItem.getProvinceName());
		}
		if(!TextUtils.isEmpty(poiItem.getCityName())) {
			ad.append(poiItem.getCityName());
		}
		if(!TextUtils.isEmpty(poiItem.getAdName())) {
			ad.append(poiItem.getAdName());
		}
		if(!TextUtils.isEmpty(poiItem.getSnippet())) {
			ad.append(poiItem.getSnippet());
		}
		
		if( !TextUtils.isEmpty(ad.toString())) {
			addressView.setText(ad.toString());
		}
		
		// Rebinding can change which result this row holds, so the check is recomputed against the
		// remembered selection.
		updateCheckState();
	}

	private void postClickEvent() {
		LocationResultClickEvent event = (LocationResultClickEvent) BaseEvent.makeEvent(BaseEvent.EventType.LocationResultClick);
		event.setParameters(poiItem);
		EventBus.getDefault().post(event);
	}

	/**
	 * EventBus calls this for each LocationResultClickEvent posted while this row is registered,
	 * including one this row posted itself. It only hides the check; showing it is left to
	 * onClick, lockChecked and updateCheckState.
	 */
	public void onEvent(LocationResultClickEvent event) {
		selectedItem = event.item;
		if(!selectedItem.getTitle().equals(poiItem.getTitle())) {
			checkView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Pins the check on and removes the click listener, so taps no longer post events. A click
	 * event from another row with a different title still reaches onEvent and can hide the check.
	 */
	public void lockChecked() {
		topLayout.setOnClickListener(null);
		checkView.setVisibility(View.VISIBLE);
	}
	
	private void updateCheckState() {
		if(selectedItem == null) {
			checkView.setVisibility(View.GONE);
			return;
		}
		if(!selectedItem.getTitle().equals(poiItem.getTitle())) {
			checkView.setVisibility(View.GONE);
		} else {
			checkView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
			// The check is shown before posting. When this row then receives its own event the
			// titles match, so the check stays visible.
			checkView.setVisibility(View.VISIBLE);
			
			postClickEvent();
			break;

		default:
			break;
		}
	}
}
