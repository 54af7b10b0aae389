/*
 * Watches the nickname field. It toggles the clear button and cuts input to
 * EditNickNameActivity.MAX_NICK_CHARS characters.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NickNameTextWatcher implements TextWatcher{

	final EditNickNameActivity activity;
	
	NickNameTextWatcher(EditNickNameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is not trimmed here, so spaces alone keep the button visible.
		if (TextUtils.isEmpty(s)) {
			activity.nickDelete.setVisibility(View.GONE);
		} else {
			activity.nickDelete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// The second callback from setText sees the text at the limit and does nothing;
		// setSelection places the cursor at the end.
		if(!TextUtils.isEmpty(text) && text.length() > EditNickNameActivity.MAX_NICK_CHARS){
			activity.nickEdit.setText(text.subSequence(0, EditNickNameActivity.MAX_NICK_CHARS));
			activity.nickEdit.setSelection(EditNickNameActivity.MAX_NICK_CHARS);
		}
	}

}
