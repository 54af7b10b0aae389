/*
 * Click handler that closes the TabFindView guide popup and then opens its post popup, leading
 * from the guide straight into posting.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

/**
 * 主视图引导层的取消关闭点击事件监听器
 * 
 */
class TabFindDismissListener implements View.OnClickListener {

	/** 持有的对象. */
	final TabFindView tabView;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 */
	TabFindDismissListener(TabFindView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onClick(View view) {
		tabView.guidePopup.dismiss();
		tabView.showPostPopup();
	}

}
