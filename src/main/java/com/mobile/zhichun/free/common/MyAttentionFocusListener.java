/*
 * Focus listener for a MyAttentionHeaderView's search field. The delete button shows only while
 * the field is focused and its trimmed text is not empty, so whitespace alone keeps it hidden.
 */
package com.mobile.zhichun.free.common;

import android.text.TextUtils;
import android.view.View;

class MyAttentionFocusListener implements View.OnFocusChangeListener {
	final MyAttentionHeaderView header;
	MyAttentionFocusListener(MyAttentionHeaderView header){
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
