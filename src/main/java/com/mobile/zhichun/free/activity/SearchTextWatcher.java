package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邀请好友页搜索栏：输入变化后按名称、拼音过滤联系人
 */
class SearchTextWatcher implements TextWatcher {
	final InviteFriendsListActivity activity;

	SearchTextWatcher(InviteFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterContacts(s.toString());
	}
}
