/*
 * Focus listener bound to a TabFindView whose callback does nothing on any focus change, gained or
 * lost.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 主视图内容的焦点监听器.
 */
class TabFindFocusListener implements View.OnFocusChangeListener {

	/** 持有的对象. */
	final TabFindView tabView;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 */
	TabFindFocusListener(TabFindView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
