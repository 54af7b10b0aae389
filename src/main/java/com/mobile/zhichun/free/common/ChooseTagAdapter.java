/*
 * List adapter over a Tag list for choosing tags. setTags swaps the list and refreshes, and each
 * row shows the tag name styled by its chosen flag. Each row gets a TagChooseListener built with
 * this adapter and that row's Tag. A null list counts as zero rows.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Tag;

import java.util.ArrayList;

public class ChooseTagAdapter extends BaseAdapter {

	/** 指定数据源类型 */
	private ArrayList<Tag> tags;

	private Context context;

	private LayoutInflater inflater;

	public ArrayList<Tag> getTags() {
		return tags;
	}

	public ChooseTagAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTags(ArrayList<Tag> pTags) {
		tags = pTags;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null != tags ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != tags ? tags.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		Tag tag = (Tag) this.getItem(position);

		ViewHolder holder = null;
		View view = null;

		// New rows are inflated from tag_item with a ViewHolder stored in the view's tag; reused
		// rows take theirs from convertView, so text, style and listener are all reset on each
		// call.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.tag_item, null);
			holder.mTagView = (TextView) view.findViewById(R.id.tag);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		holder.mTagView.setText(tag.getTagName());

		final boolean choosed = tag.isChoosed();
		applyStyle(choosed, view, holder);

		// A fresh listener on each call keeps a recycled row from acting on the tag it showed
		// before.
		view.setOnClickListener(new TagChooseListener(this,tag));

		return view;
	}

	final void applyStyle(final boolean choosed, final View view,
			final ViewHolder holder) {
		// Chosen tags get white text on tag_pressed; the others get edit_text_color on tag_normal.
		if (choosed) {
			holder.mTagView.setTextColor(context.getResources().getColor(
					R.color.white));
			view.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.tag_pressed));
		} else {
			holder.mTagView.setTextColor(context.getResources().getColor(
					R.color.edit_text_color));
			view.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.tag_normal));
		}
	}

	public static class ViewHolder {
		public TextView mTagView;
	}

}
