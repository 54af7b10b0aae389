package com.mobile.zhichun.free.activity;

import android.view.View;

/**
 * Highlights the divider under the tag input of ChooseTagActivity while the input has focus.
 */
class ChooseTagFocusListener implements View.OnFocusChangeListener {

	final ChooseTagActivity activity;

	ChooseTagFocusListener(ChooseTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.updateDividerColor(hasFocus);
	}
}
