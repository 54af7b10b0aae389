/*
 * Shows AMap search results (PoiItem) as LocationResultItem rows, each filled through setData.
 * setPoiItems replaces the results and notifies the list view.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LocationResultItem;

import java.util.List;

/**
 * 发现填写位置-位置搜索出的结果
 */
public class LocationResultAdapter extends BaseAdapter {

	private Context context;
	private List<PoiItem> poiItems;
	private LayoutInflater inflater;

	public LocationResultAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPoiItems(List<PoiItem> poiItems) {
		this.poiItems = poiItems;
		notifyDataSetChanged();
	}

	public PoiItem getPoiItem(int position) {
		// getItem returns this same PoiItem, so a caller can read the chosen result through either
		// method; it is null while no results are set.
		return poiItems != null ? poiItems.get(position) : null;
	}

	@Override
	public int getCount() {
		return poiItems != null ? poiItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getPoiItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PoiItem item = getPoiItem(position);
		// A new row is inflated per call; the layout root must be a LocationResultItem.
		LocationResultItem view = (LocationResultItem) inflater.inflate(
				R.layout.location_result_item, null);
		view.setData(item);
		return view;
	}

}
