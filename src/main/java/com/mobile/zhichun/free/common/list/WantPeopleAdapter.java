/*
 * Supplies accounts to a list as WantPeopleListItem rows. setAccounts swaps the list and notifies
 * observers, and getCount and getAccount treat a null list as empty. getView inflates a new
 * want_people_list_item on each call and binds that position's account.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.WantPeopleListItem;
import com.mobile.zhichun.free.model.Account;

import java.util.List;

public class WantPeopleAdapter extends BaseAdapter {

	private List<Account> accounts;

	private LayoutInflater inflater;
	private Context context;

	public WantPeopleAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
		notifyDataSetChanged();
	}

	public Account getAccount(int position) {
		// Null only before any list is set; afterwards the position indexes the list directly.
		return accounts != null ? accounts.get(position) : null;
	}

	@Override
	public int getCount() {
		return accounts != null ? accounts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAccount(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Account account = getAccount(position);

		// A fresh row is inflated on every call, and convertView is ignored.
		WantPeopleListItem item = (WantPeopleListItem) inflater.inflate(
				R.layout.want_people_list_item, null);
		item.bindAccount(account);

		return item;
	}

}
