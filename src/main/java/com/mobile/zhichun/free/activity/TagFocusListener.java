package com.mobile.zhichun.free.activity;

import android.view.View;

/**
 * Highlights the tag divider while the view has focus and removes the highlight when focus is
 * lost.
 */
class TagFocusListener implements View.OnFocusChangeListener {

	final EditTagActivity activity;

	TagFocusListener(EditTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setDividerHighlight(hasFocus);
	}
}
