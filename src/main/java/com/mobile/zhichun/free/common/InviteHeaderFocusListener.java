/*
 * Focus listener for an InviteHeaderView's search field. The delete button shows only while the
 * field has focus and its trimmed text is not empty, so text of only spaces keeps the button
 * hidden.
 */
package com.mobile.zhichun.free.common;

import android.text.TextUtils;
import android.view.View;

class InviteHeaderFocusListener implements View.OnFocusChangeListener {
	final InviteHeaderView header;
	InviteHeaderFocusListener(InviteHeaderView header){
		this.header = header;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String content = header.searchView.getText().toString().trim();
		if (hasFocus && !TextUtils.isEmpty(content)) {
			header.deleteView.setVisibility(View.VISIBLE);
		} else {
			header.deleteView.setVisibility(View.GONE);
		}
	}
}
