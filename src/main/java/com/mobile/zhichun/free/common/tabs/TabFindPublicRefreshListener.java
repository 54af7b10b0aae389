/*
 * Pull-to-refresh listener for a TabFindChildPublicView grid that asks the view to load posts,
 * anchoring pull-down at firstPostId and pull-up at lastPostId.
 */
package com.mobile.zhichun.free.common.tabs;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 公众类的下拉刷新监听器 
 */
class TabFindPublicRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	/** 持有的对象. */
	final TabFindChildPublicView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFindPublicRefreshListener(TabFindChildPublicView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		Log.e("TAG", "onPullDownToRefresh");
		
		// The last-updated label shows the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(tabView.getContext(), System.currentTimeMillis(),
		        DateUtils.FORMAT_SHOW_TIME
		                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Both directions use the same page and page size; true marks the pull-down request and
		// false the pull-up, and the date argument stays null.
		tabView.loadPosts(tabView.page, tabView.getPageSize(), tabView.firstPostId, "", tabView.currentCity, true, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		Log.e("TAG", "onPullUpToRefresh");
		tabView.loadPosts(tabView.page, tabView.getPageSize(), tabView.lastPostId, "", tabView.currentCity, false, null);
	}

}
