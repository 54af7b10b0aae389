/*
 * Lists UserActivity entries as ActItem rows, each bound through bind. setActivities replaces the
 * list and notifies the list view.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ActItem;
import com.mobile.zhichun.free.model.UserActivity;

import java.util.ArrayList;

/**
 * 个人活动列表
 */
public class UserActivityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserActivity> activities;
	private LayoutInflater inflater;

	public UserActivityAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setActivities(ArrayList<UserActivity> activities) {
		this.activities = activities;
		notifyDataSetChanged();
	}

	public UserActivity getActivity(int position) {
		return activities != null ? activities.get(position) : null;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is requested until setActivities has run.
		return activities != null ? activities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getActivity(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so ids do not distinguish activities.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserActivity act = getActivity(position);

		// Inflates a new row for every position without using convertView; the layout root must be
		// an ActItem for the cast.
		ActItem item = (ActItem) inflater.inflate(R.layout.act_item, null);
		item.bind(act);

		return item;
	}

}
