/*
 * Shows a list of Relation entries, one act_invite_item row each, binding every row through
 * ActInviteItem.bind and reusing recycled rows.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Relation;

import java.util.List;

public class RelationListAdapter extends BaseAdapter{

	private Context context;
	
	private List<Relation> relations;
	
	private LayoutInflater inflater;

	public RelationListAdapter(Context context) {
		this.context = context;
		
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Stores the caller's list itself, not a copy, then redraws. Null yields zero rows.
	 */
	public void setRelations(List<Relation> relations) {
		this.relations = relations;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.relations != null? this.relations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.relations != null? this.relations.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id can't identify a relation.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Relation r = (Relation)getItem(position);
		if(convertView == null) {
			// The cast below needs the root of the act_invite_item layout to be an ActInviteItem.
			convertView = inflater.inflate(R.layout.act_invite_item, null);
		}
		
		((ActInviteItem)convertView).bind(r);
		return convertView;
	}
}
