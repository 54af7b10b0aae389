/*
 * Shows the clear button of the friend-mark field only while the field has focus and holds
 * non-blank text.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class FriendMarkFocusListener implements android.view.View.OnFocusChangeListener{

	final EditFriendMarkActivity activity;
	
	FriendMarkFocusListener(EditFriendMarkActivity act){
		this.activity = act;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Trimming makes text of spaces only count as empty, which hides the button.
		String mark = activity.markEdit.getText().toString().trim();
		if (hasFocus && !TextUtils.isEmpty(mark)) {
			activity.deleteView.setVisibility(View.VISIBLE);
		} else {
			activity.deleteView.setVisibility(View.GONE);
		}		
	}

}
