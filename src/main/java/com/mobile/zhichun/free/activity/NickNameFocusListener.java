/*
 * Shows the nickname clear button only while the field has focus and holds non-blank text.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class NickNameFocusListener implements android.view.View.OnFocusChangeListener{

	final EditNickNameActivity activity;
	
	NickNameFocusListener(EditNickNameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Trimming makes text of spaces only hide the button.
		String nick = activity.nickEdit.getText().toString().trim();
		if (hasFocus && !TextUtils.isEmpty(nick)) {
			activity.nickDelete.setVisibility(View.VISIBLE);
		} else {
			activity.nickDelete.setVisibility(View.GONE);
		}		
	}

}
