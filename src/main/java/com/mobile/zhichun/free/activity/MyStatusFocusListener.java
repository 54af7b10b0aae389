/*
 * Reads the trimmed remark text when focus changes and tests for focus together with non-empty
 * text; that branch contains no statements.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class MyStatusFocusListener implements View.OnFocusChangeListener{

	final EditMyStatusActivity activity;
	
	MyStatusFocusListener(EditMyStatusActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String status = activity.remarkEdit.getText().toString().trim();
		if(hasFocus && !TextUtils.isEmpty(status)){
			
		}
	}

}
