/*
 * Feeds a list of GroupInfo to a list view, one group_item row per entry, and rebinds recycled
 * rows instead of inflating new ones.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.GroupInfo;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{

	private Context context;
	
	private List<GroupInfo> groups;
	
	private LayoutInflater inflater;

	public GroupListAdapter(Context context) {
		this.context = context;
		
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Keeps the given list itself rather than a copy, then redraws. A null list gives zero rows.
	 */
	public void setGroups(List<GroupInfo> groups) {
		this.groups = groups;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.groups != null? this.groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.groups != null? this.groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupInfo gi = (GroupInfo)getItem(position);
		if(convertView == null) {
			// The cast below needs the root of the group_item layout to be a GroupItem. Recycled
			// rows skip inflation and are simply rebound.
			convertView = inflater.inflate(R.layout.group_item, null);
		}
		
		((GroupItem)convertView).setGroupInfo(gi);
		return convertView;
	}

}
