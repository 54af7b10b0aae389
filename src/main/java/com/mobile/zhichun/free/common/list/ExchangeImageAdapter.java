/*
 * Lists image path strings with one ExchangePicItem row per path. setImagePaths stores the list
 * and notifies the list view, and getView hands each path to the row's setImageUrl.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ExchangePicItem;

import java.util.List;

/**
 * 兑换小店中的商品详情图片列表
 */
public class ExchangeImageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> imagePaths;

	public ExchangeImageAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths;
		notifyDataSetChanged();
	}

	public String getImagePath(int position) {
		// Returns null while no list is set; once a list is set, List.get throws for a position
		// outside it.
		return imagePaths != null ? imagePaths.get(position) : null;
	}

	@Override
	public int getCount() {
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

		// Builds a fresh row on each call instead of reusing convertView; the inflated root must
		// be an ExchangePicItem for the cast to hold.
		ExchangePicItem item = (ExchangePicItem) inflater.inflate(
				R.layout.exchange_detail_img_item, null);
		item.setImageUrl(path);
		return item;
	}

}
