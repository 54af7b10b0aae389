package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 菜单失去焦点时收起.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
	final NewTabFreeView tabView;

	FocusChangeListener(NewTabFreeView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && tabView.popupMenu != null) {
			tabView.popupMenu.dismiss();
		}
	}
}
