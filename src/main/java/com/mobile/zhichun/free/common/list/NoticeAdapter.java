/*
 * Shows Notice entries as NoticeItem rows, each filled through setData. setNotices replaces the
 * list and notifies the list view so it redraws.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.NoticeItem;
import com.mobile.zhichun.free.model.Notice;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class NoticeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Notice> notices;
	private LayoutInflater inflater;

	public NoticeAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setNotices(ArrayList<Notice> notices) {
		this.notices = notices;
		notifyDataSetChanged();
	}

	public Notice getNotice(int position) {
		// Returns null before setNotices; afterward, List.get throws for a position outside the
		// list.
		return notices != null ? notices.get(position) : null;
	}

	@Override
	public int getCount() {
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Notice notice = getNotice(position);
		// A fresh row is inflated every call; the layout root has to be a NoticeItem.
		NoticeItem item = (NoticeItem) inflater.inflate(
				R.layout.list_notice_item, null);
		item.setData(notice);
		return item;
	}

}
