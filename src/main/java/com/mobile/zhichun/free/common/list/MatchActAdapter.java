/*
 * Lists UserActivity entries as MatchActItem rows and treats the last row differently.
 * setActivities records the list and its size in count. getView compares each position with count
 * - 1 to choose the setLineGone argument.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.MatchActItem;
import com.mobile.zhichun.free.model.UserActivity;

import java.util.List;

/**
 * 搭伴-活动
 */
public class MatchActAdapter extends BaseAdapter {

	private Context context;
	private List<UserActivity> activities;
	private LayoutInflater inflater;
	/**
	 * The size captured by setActivities is not refreshed if the same list is changed later, while
	 * getCount reads the list's current size.
	 */
	private int count;

	public MatchActAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setActivities(List<UserActivity> activities) {
		this.activities = activities;
		// activities must be non-null, because size() is called on it directly.
		this.count = activities.size();
		notifyDataSetChanged();
	}

	public UserActivity getActivity(int position) {
		return activities != null ? activities.get(position) : null;
	}

	@Override
	public int getCount() {
		return activities != null ? activities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getActivity(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserActivity activity = getActivity(position);
		MatchActItem item = (MatchActItem) inflater.inflate(
				R.layout.free_act_item, null);
		item.setData(activity);

		// With 3 activities count is 3, so position 2 gets setLineGone(false) and positions 0 and
		// 1 get setLineGone(true).
		if (position == count - 1) {
			item.setLineGone(false);
		} else {
			item.setLineGone(true);
		}

		return item;
	}

}
