/*
 * Header for a city-picking screen. Once the layout is inflated, it finds its child views, fills a
 * grid with the hot city names and shows the user's stored location, then wires up click handling.
 * Tapping the current-location row or a grid cell both lead to selectLocation. That method posts
 * an EditLocation event on the default EventBus and finishes the host activity. setActivity must
 * be called before any tap, because selectLocation uses the activity field directly.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.EditPositionActivity;
import com.mobile.zhichun.free.common.list.HotCityListAdapter;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.EditLocationEvent;
import com.mobile.zhichun.free.model.City;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.CityData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CityHeaderView extends RelativeLayout implements View.OnClickListener,AdapterView.OnItemClickListener{

	private RelativeLayout curLocationLayout;
	private TextView curLocationView;
	private MyGridView hotCityGrid;
	
	/**
	 * Holds one City per HOT_CITIES entry, in the same order, so a grid position indexes straight
	 * into this list; onItemClick relies on that match with the adapter data.
	 */
	private ArrayList<City> hotCities = new ArrayList<City>();
	private HotCityListAdapter hotCityAdapter;
	
	private EditPositionActivity activity;
	
	public CityHeaderView(Context context) {
		super(context);
	}

	public CityHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CityHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// The order matters: initData writes into curLocationView and hotCityAdapter, both created
		// in initViews, and initListeners needs the views found first.
		super.onFinishInflate();
		initViews();
		initData();
		initListeners();
	}
	
	public void setActivity(EditPositionActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 由用户可以手动修改，通过GPS原生地提示
	 * @param curCity
	 */
	public void setCurCityByGPS(String curCity)
	{
		// Before inflation finishes this field is still null, and the call is then silently
		// ignored.
		if(curLocationView != null)
		{
			curLocationView.setText(curCity);
		}
	}
	
	private void initData()
	{
		//收集热门城市数据
		curLocationView.setText(SysEnv.USER_DATA.getLocation());
		int totalNum = CityData.HOT_CITIES.length;
		for (int i = 0; i < totalNum; i++) {
			String hotCityName = CityData.HOT_CITIES[i];
			
			City ct = new City();
			// Every hot city entry is built with type 0 and only its name set.
			ct.setType(0);
			ct.setCity(hotCityName);
			hotCities.add(ct);
		}
		
		hotCityAdapter.setData(hotCities);
	}
	
	private void initViews()
	{
		curLocationLayout = (RelativeLayout)findViewById(R.id.cur_location_layout);
		curLocationView = (TextView)findViewById(R.id.cur_location);
		
		hotCityGrid = (MyGridView)findViewById(R.id.hot_city_grid);
		hotCityAdapter = new HotCityListAdapter(getContext());
		hotCityGrid.setAdapter(hotCityAdapter);
	}
	
	private void initListeners()
	{
		curLocationLayout.setOnClickListener(this);
		hotCityGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.cur_location_layout:
			selectLocation(curLocationView.getText().toString());
			break;
		}
	}
	
	public void selectLocation(String loc)
	{
		// Null or empty text posts nothing and keeps the screen open, so tapping a blank
		// current-location label does nothing.
		if(!TextUtils.isEmpty(loc))
		{
			EditLocationEvent event = (EditLocationEvent) BaseEvent.makeEvent(BaseEvent.EventType.EditLocation);
			event.setParameters(loc);
	        EventBus.getDefault().post(event);
	        this.activity.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps directly onto hotCities because the adapter was given this same list
		// in initData.
		selectLocation(hotCities.get(position).getCity());
	}
	
	
}
