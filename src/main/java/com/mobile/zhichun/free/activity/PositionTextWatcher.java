/*
 * Refilters the city list on each keystroke in the search field and toggles the clear button.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PositionTextWatcher implements TextWatcher{

	final EditPositionActivity activity;
	
	PositionTextWatcher(EditPositionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Any exception from toggling or filtering is printed and swallowed, so a failed filter
		// does not stop typing.
		try{
			if (TextUtils.isEmpty(s)) {
				activity.searchDelete.setVisibility(View.GONE);
			} else {
				activity.searchDelete.setVisibility(View.VISIBLE);
			}
			// Filtering runs on every change, including clearing the field to an empty string.
			activity.filterCities(s.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
