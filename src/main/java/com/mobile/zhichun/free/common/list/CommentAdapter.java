/*
 * Feeds a list of Repost entries into a list view. setReposts stores the list together with a mode
 * and notifies the list; getView then inflates a CommentItem row for each position and binds it
 * with that entry and the shared mode.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CommentItem;
import com.mobile.zhichun.free.model.Repost;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<Repost> reposts;
	private LayoutInflater inflater;
	/**
	 * Passed unchanged to every row's bind call, so one mode value applies to the whole list at
	 * once.
	 */
	private int mode;

	public CommentAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setReposts(List<Repost> reposts, int mode) {
		this.reposts = reposts;
		this.mode = mode;
		notifyDataSetChanged();
	}

	public Repost getRepost(int position) {
		return reposts != null ? reposts.get(position) : null;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any row before setReposts
		// runs.
		return reposts != null ? reposts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getRepost(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Repost repost = getRepost(position);
		// A new row is inflated on every call and convertView is not reused; the layout's root
		// must be a CommentItem, or the cast throws ClassCastException.
		CommentItem item = (CommentItem) inflater.inflate(
				R.layout.list_comment_item, null);
		item.bind(repost, mode);
		return item;
	}

}
