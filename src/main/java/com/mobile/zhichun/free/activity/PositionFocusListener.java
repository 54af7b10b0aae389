/*
 * Shows the city-search clear button only while the search field has focus and holds non-blank
 * text.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class PositionFocusListener implements android.view.View.OnFocusChangeListener{

	final EditPositionActivity activity;
	
	PositionFocusListener(EditPositionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Spaces alone trim to empty and hide the button.
		String keyword = activity.searchEdit.getText().toString().trim();
		if (hasFocus && !TextUtils.isEmpty(keyword)) {
			activity.searchDelete.setVisibility(View.VISIBLE);
		} else {
			activity.searchDelete.setVisibility(View.GONE);
		}		
	}

}
