/*
 * Adapts a list of AttendActivityInfo records to a list view, inflating an act_joiner_item row for
 * each position and binding the record to it. The whole list is replaced through setActivities,
 * which triggers a refresh; before that call the adapter reports no rows.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.AttendActivityInfo;

import java.util.List;

public class AttendActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AttendActivityInfo> activities;
	private Context context;
	
	public AttendActivityAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's list reference, not a copy, then notifies observers so the view reads
	 * getCount and getView again.
	 */
	public void setActivities(List<AttendActivityInfo> activities) {
		this.activities = activities;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (activities != null) ? activities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (activities != null) ? activities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttendActivityInfo activity = (AttendActivityInfo) getItem(position);
		// The root of the act_joiner_item layout must be an ActJoinerItem, because the next line
		// casts the inflated view to that type.
		convertView = inflater.inflate(R.layout.act_joiner_item, null);
		((ActJoinerItem)convertView).bind(activity);		
		return convertView;
	}

}
