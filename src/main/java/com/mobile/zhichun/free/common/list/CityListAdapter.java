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
 * The city list: City type 0 is a city, type 1 a letter header (pinned by PinnedSectionListView).
 * Both rows show their text in city_name.
 */
public class CityListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<City> cities;

	public CityListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is kept as given; null shows an empty list.
	 */
	public void setCities(ArrayList<City> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	public void updateCities(ArrayList<City> cities) {
		setCities(cities);
	}

	public City getCity(int position) {
		return cities != null ? cities.get(position) : null;
	}

	/**
	 * 字母分组头的位置, 没有这个字母时返回-1
	 */
	public int getPositionForLetter(char letter) {
		if (cities == null) {
			return -1;
		}
		char upper = Character.toUpperCase(letter);
		for (int i = 0; i < cities.size(); i++) {
			City city = cities.get(i);
			String name = city.getCity();
			if (city.getType() == 1 && name != null && name.length() > 0
					&& Character.toUpperCase(name.charAt(0)) == upper) {
				return i;
			}
		}
		return -1;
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getCity(position).getType() == 1 ? 1 : 0;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	// 字母头不能点选
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, parent, false);
			if (type == 1) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.section_bg));
			}
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
		nameView.setText(getCity(position).getCity());
		return convertView;
	}

}
