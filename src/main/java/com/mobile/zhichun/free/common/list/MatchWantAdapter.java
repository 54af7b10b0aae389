/*
 * Lists Post entries as MatchWantItem rows filled through setData. setPosts stores the list with
 * its size, and getView passes false to setLineGone only for the row at count - 1 and true for
 * every other row.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.MatchWantItem;
import com.mobile.zhichun.free.model.Post;

import java.util.List;

/**
 * 搭伴-渴望
 */
public class MatchWantAdapter extends BaseAdapter {

	private Context context;
	private List<Post> posts;
	private LayoutInflater inflater;
	/**
	 * Set only in setPosts; if the list changes afterward, the last-row check still uses the old
	 * size.
	 */
	private int count;

	public MatchWantAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPosts(List<Post> posts) {
		this.posts = posts;
		// Calling size() on the new list means setPosts cannot take null.
		count = this.posts.size();
		notifyDataSetChanged();
	}

	public Post getPost(int position) {
		return posts != null ? posts.get(position) : null;
	}

	@Override
	public int getCount() {
		return posts != null ? posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Post post = getPost(position);
		MatchWantItem item = (MatchWantItem) inflater.inflate(
				R.layout.free_want_item, null);
		item.setData(post);

		// For a single post count is 1, so position 0 is both first and last and gets
		// setLineGone(false).
		if (position == count - 1) {
			item.setLineGone(false);
		} else {
			item.setLineGone(true);
		}

		return item;
	}

}
