/*
 * Watches the friend-mark field. It toggles the clear button as the text changes and cuts input to
 * EditFriendMarkActivity.MAX_LENGTH characters.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class FriendMarkTextWatcher implements TextWatcher{

	final EditFriendMarkActivity activity;
	
	FriendMarkTextWatcher(EditFriendMarkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Unlike the focus listener, this check does not trim, so spaces alone still show the
		// button.
		if (TextUtils.isEmpty(s)) {
			activity.deleteView.setVisibility(View.GONE);
		} else {
			activity.deleteView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// setText fires this watcher again, but the text then equals the limit, so it is not cut a
		// second time. setSelection puts the cursor after the kept text.
		if(!TextUtils.isEmpty(text) && text.length() > EditFriendMarkActivity.MAX_LENGTH){
			activity.markEdit.setText(text.subSequence(0, EditFriendMarkActivity.MAX_LENGTH));
			activity.markEdit.setSelection(EditFriendMarkActivity.MAX_LENGTH);
		}
	}

}
