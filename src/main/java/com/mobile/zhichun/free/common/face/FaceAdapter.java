package com.mobile.zhichun.free.common.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.ChatEmoji;

import java.util.List;

/**
 * 一页表情的表格, one picture a cell.
 */
public class FaceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ChatEmoji> emojis;

	public FaceAdapter(Context context, List<ChatEmoji> emojis) {
		this.inflater = LayoutInflater.from(context);
		this.emojis = emojis;
	}

	@Override
	public int getCount() {
		return emojis != null ? emojis.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_face, parent, false);
		}
		ImageView faceView = (ImageView) convertView.findViewById(R.id.item_iv_face);
		faceView.setImageResource(emojis.get(position).getId());
		return convertView;
	}

}
