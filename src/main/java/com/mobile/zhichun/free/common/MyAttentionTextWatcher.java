/*
 * Text watcher for a MyAttentionHeaderView's search field. Empty text hides the delete button and
 * shows the contact area, any text does the reverse, and each change is passed to the header's
 * listener.
 */
package com.mobile.zhichun.free.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class MyAttentionTextWatcher implements TextWatcher {
	final MyAttentionHeaderView header;
	MyAttentionTextWatcher(MyAttentionHeaderView header){
		this.header = header;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Exceptions thrown here, including from the listener, are printed and not passed on to
		// the text field.
		try {
			if (TextUtils.isEmpty(s)) {
				header.deleteView.setVisibility(View.GONE);
				header.setContactVisible(true);
			} else {
				header.deleteView.setVisibility(View.VISIBLE);
				header.setContactVisible(false);
			}
			header.listener.onTextChanged(s.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
