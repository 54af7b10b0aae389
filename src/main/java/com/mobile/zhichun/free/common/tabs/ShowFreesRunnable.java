package com.mobile.zhichun.free.common.tabs;

import com.mobile.zhichun.free.model.Free;

import java.util.ArrayList;

/**
 * 最新空闲数据已加载: 缓存并绑定到当前显示的三天.
 */
class ShowFreesRunnable implements Runnable {
	final NewTabFreeView tabView;
	final ArrayList<Free> frees;

	ShowFreesRunnable(NewTabFreeView tabView, ArrayList<Free> frees) {
		this.tabView = tabView;
		this.frees = frees;
	}

	@Override
	public void run() {
		tabView.loadingDialog.dismiss();
		// Kept for FreeWeekClickEvent, which rebinds from this cache without a new load.
		tabView.freeList = frees;
		tabView.applyFrees(frees);
	}
}
