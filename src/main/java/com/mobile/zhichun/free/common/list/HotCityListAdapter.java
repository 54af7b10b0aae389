package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.City;

import java.util.ArrayList;

/**
 * 热门城市表格, one city name a cell.
 */
public class HotCityListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<City> cities;

	public HotCityListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<City> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	public City getCity(int position) {
		return cities != null ? cities.get(position) : null;
	}

	@Override
	public int getCount() {
		return cities != null ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hot_city_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
		nameView.setText(getCity(position).getCity());
		return convertView;
	}

}
