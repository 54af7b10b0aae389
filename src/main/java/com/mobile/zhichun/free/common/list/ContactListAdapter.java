package com.mobile.zhichun.free.common.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ContactHeaderItem;
import com.mobile.zhichun.free.common.ContactItem;
import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;

/**
 * The contact list: Relation type 0 is a contact row (ContactItem), type 1 a section header
 * (ContactHeaderItem) that PinnedSectionListView keeps at the top.
 */
public class ContactListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	// 列表所在的页面
	public static final int TYPE_CONTACT = 0; // 通讯录好友
	public static final int TYPE_INVITE = 1; // 邀请好友
	public static final int TYPE_MY_ATTENTION = 2; // 我的关注
	public static final int TYPE_ATTENTION_ME = 3; // 关注我的
	public static final int TYPE_GUIDE = 4; // 注册后的引导页
	public static final int TYPE_DEFAULT = -1; // 联系人tab, 新朋友

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Relation> relations;
	private View.OnClickListener clickListener;
	private int type;

	public ContactListAdapter(Context context) {
		this(context, TYPE_DEFAULT);
	}

	public ContactListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		// rows open the user page through an activity; setActivity may replace this one
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that gets clicks on the contact rows (on the parts the row does not handle itself).
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
		notifyDataSetChanged();
	}

	/**
	 * The list is kept as given (not copied); null shows an empty list.
	 */
	public void setRelations(ArrayList<Relation> relations) {
		this.relations = relations;
		notifyDataSetChanged();
	}

	public void setData(ArrayList<Relation> relations) {
		setRelations(relations);
	}

	public int getType() {
		return type;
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
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getRelation(position).getType() == 1 ? 1 : 0;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Relation relation = getRelation(position);
		if (getItemViewType(position) == 1) {
			ContactHeaderItem header = convertView instanceof ContactHeaderItem ? (ContactHeaderItem) convertView
					: (ContactHeaderItem) inflater.inflate(R.layout.header_item, null);
			header.bind(relation);
			return header;
		}

		ContactItem item = convertView instanceof ContactItem ? (ContactItem) convertView
				: (ContactItem) inflater.inflate(R.layout.list_contact_item, null);
		item.bind(relation, activity, position);
		if (type == TYPE_INVITE && relation.getStatus() == 0) {
			// 未注册的联系人: 显示邀请图标, 点击图标发出邀请 (addFriend)
			ImageView icon = (ImageView) item.findViewById(R.id.attentionimg);
			icon.setImageResource(R.drawable.icon_invite);
		}
		if (clickListener != null) {
			item.setTag(relation);
			item.setOnClickListener(clickListener);
		}
		return item;
	}

}
