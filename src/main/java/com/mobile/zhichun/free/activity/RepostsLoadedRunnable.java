/*
 * Applies a loaded page of comments on the UI thread after closing the loading dialog and refresh
 * spinner. A non-empty page is appended, and the adapter gets the full list marked FROM_COMMENT.
 * The last repost's id becomes lastRepostId, the cursor for the next pull-up.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.CommentHandleEvent;
import com.mobile.zhichun.free.model.Repost;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

class RepostsLoadedRunnable implements Runnable {

	final MoreCommentsActivity activity;
	final ArrayList list;

	RepostsLoadedRunnable(final MoreCommentsActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		// 关闭刷新
		this.activity.pullListView.onRefreshComplete();
		if (this.list != null && this.list.size() > 0) {
			this.activity.reposts.addAll(this.list);
			// 发通知
			this.activity.adapter.setReposts(this.activity.reposts, CommentHandleEvent.FROM_COMMENT);
			int index = this.activity.reposts.size();
			this.activity.lastRepostId = ((Repost) this.activity.reposts.get(index - 1)).getRepostId();
		} else {
			// A null or empty page sets noMore, so RefreshListener sends no further requests.
			// noMoreToastShown limits the no_more_comments toast to one showing.
			this.activity.noMore = true;
			if (!this.activity.noMoreToastShown) {
				ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.no_more_comments));
				this.activity.noMoreToastShown = true;
			}
		}
	}

}
