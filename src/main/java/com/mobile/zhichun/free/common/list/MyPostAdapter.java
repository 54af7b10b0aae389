/*
 * Backs a list of Post models with PostItem rows bound through bindPost. Unlike the other adapters
 * in this package, getView reuses the recycled convertView when one is passed.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.PostItem;
import com.mobile.zhichun.free.model.Post;

import java.util.ArrayList;

/**
 * 我的活动Adapter
 */
public class MyPostAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Post> posts;

	public MyPostAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPosts(ArrayList<Post> posts) {
		this.posts = posts;
		notifyDataSetChanged();
	}

	public Post getPost(int index) {
		return posts != null ? posts.get(index) : null;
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
		PostItem item;
		// A row is inflated only when there is nothing to recycle. A recycled view is cast back to
		// PostItem, which holds because the adapter keeps BaseAdapter's single view type, so every
		// recycled view came from this same layout.
		if (convertView == null) {
			item = (PostItem) inflater.inflate(R.layout.my_post_item, null);
		} else {
			item = (PostItem) convertView;
		}
		// bindPost runs for both new and recycled rows, so old content left in a recycled row is
		// replaced only as far as bindPost sets each field.
		item.bindPost(post);

		return item;
	}

}
