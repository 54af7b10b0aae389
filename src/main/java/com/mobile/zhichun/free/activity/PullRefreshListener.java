/*
 * Pull-to-refresh listener for the user's posts list. Only pulling up acts: it loads the next page
 * of 10 after the cursor index.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyPostActivity activity;

	PullRefreshListener(final MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("TAG", "onPullUpToRefresh");
		// Once isLoading is set, for example after an empty page, the spinner closes at once and
		// no request is sent.
		if(this.activity.isLoading) {
			this.activity.listView.onRefreshComplete();
			return;
		}
		this.activity.loadPosts(this.activity.pageIndex, 10, this.activity.index);
	}

}
