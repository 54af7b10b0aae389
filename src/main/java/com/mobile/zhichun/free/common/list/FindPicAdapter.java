/*
 * Shows one FindPicItem row per image path. setImages stores the paths and a PostImg list
 * together, then notifies. The row count comes from imagePaths alone, and every row receives its
 * own path plus the whole postImages list, not one element of it.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.FindPicItem;
import com.mobile.zhichun.free.model.PostImg;

import java.util.ArrayList;

/**
 * 发现内的图片列表
 */
public class FindPicAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imagePaths;
	private ArrayList<PostImg> postImages;
	private LayoutInflater inflater;

	public FindPicAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setImages(ArrayList<String> imagePaths,
			ArrayList<PostImg> postImages) {
		this.imagePaths = imagePaths;
		// Nothing here indexes into postImages, so its length is not checked against imagePaths.
		this.postImages = postImages;
		notifyDataSetChanged();
	}

	public String getImagePath(int position) {
		return imagePaths != null ? imagePaths.get(position) : null;
	}

	@Override
	public int getCount() {
		// With imagePaths null the list is empty, even when postImages holds entries.
		return imagePaths != null ? imagePaths.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getImagePath(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String path = getImagePath(position);

		FindPicItem item = (FindPicItem) inflater.inflate(
				R.layout.find_detail_img_item, null);
		item.bindData(path, postImages);
		return item;
	}

}
