package com.mobile.zhichun.free.common;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the clear button only while the search field is focused and holds non-blank text.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchViewAndNewFriend searchView;

	SearchFocusListener(SearchViewAndNewFriend searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String content = searchView.searchView.getText().toString().trim();
		if (hasFocus && !TextUtils.isEmpty(content)) {
			searchView.deleteButton.setVisibility(View.VISIBLE);
		} else {
			searchView.deleteButton.setVisibility(View.GONE);
		}
	}
}
