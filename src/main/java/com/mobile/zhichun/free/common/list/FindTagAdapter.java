/*
 * Turns a list of tag strings into FindTagItem rows, one per tag, each given its name through
 * setTagName. setTags replaces the list and notifies the list view.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.FindTagItem;

import java.util.List;

/**
 * 标签列表
 */
public class FindTagAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> tags;

	public FindTagAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
		notifyDataSetChanged();
	}

	/**
	 * Returns null while no list is set; otherwise it is a plain List.get, so a bad position
	 * throws.
	 */
	public String getTag(int position) {
		return tags != null ? tags.get(position) : null;
	}

	@Override
	public int getCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTag(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String tagName = getTag(position);
		// A fresh row is inflated for every position; its root must be a FindTagItem.
		FindTagItem item = (FindTagItem) inflater.inflate(
				R.layout.find_tag_item, null);
		item.setTagName(tagName);
		return item;
	}

}
