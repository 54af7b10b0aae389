/*
 * Supplies address strings to a list, with one LocationAutoItem row each, filled through
 * setLocation. setAddresses replaces the list and notifies the list view so the rows redraw.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LocationAutoItem;

import java.util.List;

/**
 * 发现填写位置-自动完成地址列表
 */
public class LocationAutoAdapter extends BaseAdapter {

	private Context context;
	private List<String> addresses;
	private LayoutInflater inflater;

	public LocationAutoAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setAddresses(List<String> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	public String getAddress(int position) {
		return addresses != null ? addresses.get(position) : null;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never reached before setAddresses has
		// run.
		return addresses != null ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String address = getAddress(position);
		// Each call inflates a new row rather than reusing convertView; the cast needs a
		// LocationAutoItem root.
		LocationAutoItem item = (LocationAutoItem) inflater.inflate(
				R.layout.location_auto_item, null);
		item.setLocation(address);
		return item;
	}

}
