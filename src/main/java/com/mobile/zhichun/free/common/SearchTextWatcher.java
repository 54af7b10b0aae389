package com.mobile.zhichun.free.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button and hides the new-friend rows while there is text, and passes every
 * change to the view's listener.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchViewAndNewFriend searchView;

	SearchTextWatcher(SearchViewAndNewFriend searchView) {
		this.searchView = searchView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			searchView.deleteButton.setVisibility(View.GONE);
			searchView.changeNewFriendsStatus(true);
		} else {
			searchView.deleteButton.setVisibility(View.VISIBLE);
			searchView.changeNewFriendsStatus(false);
		}
		if (searchView.listener != null) {
			searchView.listener.onTextChanged(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
