/*
 * Shows a searchable contact list for inviting friends, sorted by pinyin under one group header.
 * onCreate shows a loading dialog, binds the views and starts InviteRelationsLoadTask in the
 * background. addSortedContacts and filterContacts are package-visible, so other classes can call
 * them. Both push their results into the shared adapter. The relations list is the full, sorted
 * data set, with its header at index 0. filterContacts relies on that layout.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 邀请好友页面Activity，显示可邀请的联系人列表
 */
public class InviteFriendsListActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backButton; // 返回键
	private TextView titleView; // 页面标题
	private PinnedSectionListView contactList; // 联系人列表
	private ContactListAdapter adapter; // 联系人列表适应器
	private EditText searchView; // 搜索栏
	/**
	 * Index 0 always holds the header once data has been added, and filterContacts removes index 0
	 * before matching, so entries must never be placed ahead of it.
	 */
	private ArrayList<Relation> relations = new ArrayList<Relation>(); // 已排过序的联系人,首位为分组头
	Dialog loadingDialog; // 加载数据中提示动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_contact_list);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				InviteFriendsListActivity.this, "");
		loadingDialog.show();
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.invite_friends));
		loadContacts();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		contactList = (PinnedSectionListView) findViewById(R.id.pinnedSectionlist);
		adapter = new ContactListAdapter(
				InviteFriendsListActivity.this, 1);
		adapter.setClickListener(InviteFriendsListActivity.this);
		contactList.setAdapter(adapter);
		contactList.setShadowVisible(false);
		searchView = (EditText) findViewById(R.id.search_view);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchView.addTextChangedListener(searchWatcher);
	}

	/**
	 * Field initializers run before onCreate, so this watcher already exists when bindListeners
	 * registers it.
	 */
	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	/**
	 * 异步加载联系人
	 */
	private void loadContacts() {
		InviteRelationsLoadTask task = new InviteRelationsLoadTask(
				InviteFriendsListActivity.this);
		task.execute();
	}

	/**
	 * 将联系人按拼音排序，然后加入relations中，并在首位加入分组头
	 * 
	 * @param relations 待排序的联系人
	 */
	void addSortedContacts(ArrayList<Relation> relations) {
		// Sorts the caller's list in place, ignoring case, so a pinyin of "Ali" comes before
		// "bai". Any entry whose pinyin is null makes the comparator throw.
		Collections.sort(relations, new ContactPinyinComparator());
		this.relations.addAll(relations);
		// The header is inserted after addAll so that it sits ahead of every sorted contact.
		this.relations.add(0, createHeader(0));
		adapter.setData(this.relations);
	}

	/**
	 * Casts both arguments to Relation, so sorting a list that holds any other type throws
	 * ClassCastException.
	 */
	public static class ContactPinyinComparator implements Comparator<Object> {

		@Override
		public int compare(Object o1, Object o2) {
			return compareByPinyin((Relation) o1, (Relation) o2);
		}

		public int compareByPinyin(Relation o1, Relation o2) {
			return o1.getPinyin().compareToIgnoreCase(o2.getPinyin());
		}
	}

	/**
	 * 创建分组联系人头
	 */
	Relation createHeader(int i) {
		Relation relation = new Relation();
		relation.setType(1);
		// An argument of 0 gives the contact_out label and any other value gives contact_in.
		if (i == 0)
			relation.setTag(getResources().getString(R.string.contact_out));
		else
			relation.setTag(getResources().getString(R.string.contact_in));
		return relation;
	}

	/**
	 * 根据用户输入过滤联系人
	 */
	void filterContacts(String s) {
		// Before any contacts have loaded the list is empty, so typing leaves the adapter
		// unchanged.
		if (null == relations || 0 == relations.size())
			return;
		
		ArrayList<Relation> temp = new ArrayList<Relation>();
		temp.addAll(relations);
		// Drops the copied header so it can never match a query.
		temp.remove(0);
		ArrayList<Relation> result = new ArrayList<Relation>();
		for (Relation relation : temp) {
			// The name check is case-sensitive. The pinyin check tries both cases of the query, so
			// "Zh" matches the pinyin "zhang" through "zh".
			if (relation.getFriendName().contains(s)
					|| relation.getPinyin().contains(s.toLowerCase())
					|| relation.getPinyin().contains(s.toUpperCase())) {
				// contains uses equals, so an entry that is equal to one already kept is added
				// only once.
				if (!result.contains(relation))
					result.add(relation);
			}
		}
		// An empty query restores the full list including its header. A non-empty query shows only
		// the matches, with no header.
		ArrayList<Relation> data = TextUtils.isEmpty(s) ? relations : result;
		adapter.setData(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}

}
