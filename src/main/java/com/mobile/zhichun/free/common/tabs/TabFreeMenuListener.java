/*
 * Click handler that restores the TabFreeView edit status, then swaps the remark popup for the
 * plus popup.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 主视图菜单的点击监听器
 * 
 */
class TabFreeMenuListener implements View.OnClickListener {
	
	/** 持有的对象. */
	final TabFreeView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFreeMenuListener(TabFreeView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View view) {
		// 恢复上部的占位
		tabView.openEditStatus();
		
		// 关闭自己
		tabView.remarkPopup.dismiss();
		tabView.showPlusPopup();
	}
	
}
