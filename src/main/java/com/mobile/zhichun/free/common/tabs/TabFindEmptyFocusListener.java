/*
 * Focus listener bound to a TabFindView whose callback ignores both gaining and losing focus, so
 * attaching it changes nothing.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 主视图空引导层内容的焦点监听器.
 * 
 */
class TabFindEmptyFocusListener implements View.OnFocusChangeListener {

	/** 持有的对象. */
	final TabFindView tabView;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 */
	TabFindEmptyFocusListener(TabFindView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
