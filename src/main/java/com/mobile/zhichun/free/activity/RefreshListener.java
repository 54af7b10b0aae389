/*
 * Pull-up listener for the comments list. It requests the next 20 comments of the current post
 * after lastRepostId, using the activity's type; pulling down does nothing.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MoreCommentsActivity activity;

	RefreshListener(final MoreCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("TAG", "onPullUpToRefresh");
		// noMore is set when a page comes back empty; it then ends the spinner instead of sending
		// another request.
		if(this.activity.noMore) {
			this.activity.pullListView.onRefreshComplete();
		} else {
			this.activity.loadComments(this.activity.type, 20, this.activity.post.getPostId().intValue(), this.activity.lastRepostId);	
		}
	}

}
