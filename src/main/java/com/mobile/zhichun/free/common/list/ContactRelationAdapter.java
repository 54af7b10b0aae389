/*
 * Shows Relation entries in a PinnedSectionListView as two kinds of rows. Each Relation's own type
 * picks the row: type 0 gives an ActContactItem and type 1 gives a ContactHeaderItem section
 * header. getViewTypeCount, getItemViewType and isItemViewTypePinned together tell the list how
 * rows map to headers. setRelations swaps the data and notifies the list.
 */
package com.mobile.zhichun.free.common.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ActContactItem;
import com.mobile.zhichun.free.common.ContactHeaderItem;
import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;

/**
 * 联系人内的小圈
 */
public class ContactRelationAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private Context context;
	private Activity activity;
	private ArrayList<Relation> relations;
	private LayoutInflater inflater;

	public ContactRelationAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setRelations(ArrayList<Relation> relations) {
		this.relations = relations;
		notifyDataSetChanged();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Relation getRelation(int position) {
		return relations != null ? relations.get(position) : null;
	}

	@Override
	public int getCount() {
		return relations != null ? relations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getRelation(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Relation relation = getRelation(position);
		// The row kind comes from the Relation itself, so it has to be 0 or 1 to stay within the
		// two types declared by getViewTypeCount.
		int type = getItemViewType(position);

		ActContactItem item = null;
		ContactHeaderItem header = null;

		switch (type) {
		case 0:
			item = (ActContactItem) inflater.inflate(R.layout.act_contact_item,
					null);
			item.bind(relation);
			return item;
		case 1:
			header = (ContactHeaderItem) inflater.inflate(
					R.layout.header_item, null);
			header.bind(relation);
			// Header rows also get the select-all control shown, which contact rows do not.
			header.showSelectAll();
			return header;
		default:
			// Any other type returns the passed-in convertView untouched, and that may be null
			// when nothing was recycled.
			return convertView;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getRelation(position).getType();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only type 1 header rows are reported as pinned to PinnedSectionListView; type 0 contact
		// rows are not.
		return viewType == 1;
	}

}
