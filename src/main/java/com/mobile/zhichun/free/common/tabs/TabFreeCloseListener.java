package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 瞬间的放弃编辑的点击监听器 
 * 
 */
class TabFreeCloseListener implements View.OnClickListener {

	/** 持有的对象. */
	final TabFreeView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFreeCloseListener(TabFreeView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onClick(View view) {
		// Submits first, once the status has loaded, then swaps the status popup for the remark
		// popup.
		if (tabView.free != null) {
			tabView.submitFree();
		}
		
		// 关闭
		tabView.statusPopup.dismiss();
		tabView.showRemarkPopup();
	}
	
}
