/*
 * Text watcher for an InviteHeaderView's search field that shows the delete button whenever the
 * text is not empty and passes every change to the header's listener.
 */
package com.mobile.zhichun.free.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InviteHeaderTextWatcher implements TextWatcher {
	final InviteHeaderView header;
	InviteHeaderTextWatcher(InviteHeaderView header){
		this.header = header;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Unlike the focus listener, this tests the untrimmed text, so spaces alone show the
		// button; any exception, including one from the listener, is printed and swallowed.
		try {
			if (TextUtils.isEmpty(s)) {
				header.deleteView.setVisibility(View.GONE);
			} else {
				header.deleteView.setVisibility(View.VISIBLE);
			}
			header.listener.onTextChange(s.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
