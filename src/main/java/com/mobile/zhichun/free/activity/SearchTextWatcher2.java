package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the search field while it holds non-blank text.
 */
class SearchTextWatcher2 implements TextWatcher {
	final AddFriendsActivity activity;

	SearchTextWatcher2(AddFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s.toString().trim())) {
			activity.searchDelete.setVisibility(View.GONE);
		} else {
			activity.searchDelete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
