/*
 * Focus listener that dismisses the TabFindView city popup when its view loses focus; gaining
 * focus leaves the popup as it is.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 推荐列表条目城市的失去焦点监听器
 * 
 */
class TabFindFocusDismissListener implements View.OnFocusChangeListener {

	/** 持有的对象. */
	final TabFindView tabView;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 */
	TabFindFocusDismissListener(TabFindView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// 关闭
			tabView.cityPopup.dismiss();
		}
	}

}
