/*
 * Pull-to-refresh listener for a TabFindChildRecommendView list: pull-down asks for newer posts
 * from untilDate, pull-up for older ones from sinceDate, always 10 per page, the size at which
 * TabFindRecommendHandler replaces the list rather than prepending.
 */
package com.mobile.zhichun.free.common.tabs;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 推荐类的下拉刷新监听器 
 */
class TabFindRecommendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/** 持有的对象. */
	final TabFindChildRecommendView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFindRecommendRefreshListener(TabFindChildRecommendView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("TAG", "onPullDownToRefresh");
		
		String label = DateUtils.formatDateTime(tabView.getContext(), System.currentTimeMillis(),
		        DateUtils.FORMAT_SHOW_TIME
		                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// 加载最新的数据
		tabView.loadPosts(tabView.page, 10, -1, "", tabView.currentCity, true, tabView.untilDate);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// sinceDate is the recommend time of the list's last post, set by TabFindRecommendHandler
		// after each merge.
		Log.e("TAG", "onPullUpToRefresh");
		
		// 加载旧的数据
		tabView.loadPosts(tabView.page, 10, -1, "", tabView.currentCity, false, tabView.sinceDate);
	}

}
