/*
 * Shows FreeMatch entries as MatchSucItem rows filled through setData. setMatches stores the list
 * and its size, and getView uses that size to pick out the final row for setLineGone(false),
 * passing true for all others.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.MatchSucItem;
import com.mobile.zhichun.free.model.FreeMatch;

import java.util.List;

/**
 * 搭伴-匹配成功
 */
public class MatchSucAdapter extends BaseAdapter {

	private Context context;
	private List<FreeMatch> matches;
	private LayoutInflater inflater;
	/**
	 * Holds matches.size() as of the last setMatches; later changes to the same list are not
	 * reflected here.
	 */
	private int count;

	public MatchSucAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setMatches(List<FreeMatch> matches) {
		this.matches = matches;
		// Reads the size through the field just assigned, so a null argument throws here.
		this.count = this.matches.size();
		notifyDataSetChanged();
	}

	public FreeMatch getMatch(int position) {
		return matches != null ? matches.get(position) : null;
	}

	@Override
	public int getCount() {
		return matches != null ? matches.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMatch(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeMatch freeMatch = getMatch(position);
		MatchSucItem item = (MatchSucItem) inflater.inflate(
				R.layout.free_friend_item, null);
		item.setData(freeMatch);

		// With 2 matches count is 2, so position 1 is the last row and gets false, while position
		// 0 gets true.
		if (position == count - 1) {
			item.setLineGone(false);
		} else {
			item.setLineGone(true);
		}

		return item;
	}

}
