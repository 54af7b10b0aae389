/*
 * Pull-to-refresh listener for the TabFreeView scroll view that stamps the header with the current
 * date and time and then asks the view to relocate.
 */
package com.mobile.zhichun.free.common.tabs;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 瞬间的下拉刷新监听器 
 * 
 */
class TabFreeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	/** 持有的对象. */
	final TabFreeView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFreeRefreshListener(TabFreeView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String label = DateUtils.formatDateTime(tabView.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
			
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// TabFreeHandler ends the refresh by calling onRefreshComplete on message 2 or 3.
		tabView.relocate();
	}
	
}
