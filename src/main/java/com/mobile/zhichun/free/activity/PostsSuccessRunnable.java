/*
 * Applies a loaded page of the user's posts on the UI thread. A non-empty page is appended, and
 * the last post's id becomes the cursor for the next pull-up; an empty page marks the end.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

class PostsSuccessRunnable implements Runnable {

	final MyPostActivity activity;
	final ArrayList list;

	PostsSuccessRunnable(final MyPostActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		this.activity.listView.onRefreshComplete();
		if (this.list != null && this.list.size() > 0) { // 有数据
			this.activity.posts.addAll(this.list);
			// 发通知
			this.activity.adapter.setPosts(this.activity.posts);
			int index = this.activity.posts.size();
			// The cursor is the id of the last post across all pages, so if the final appended
			// post has id 11, the next load passes 11.
			this.activity.index = ((Post) this.activity.posts.get(index - 1)).getPostId();
		} else {
			// Setting isLoading makes PullRefreshListener stop requesting. isRefreshing keeps the
			// no-more toast to a single showing.
			this.activity.isLoading = true;
			if(!this.activity.isRefreshing) {
				this.activity.isRefreshing = true;
				ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.no_more_my_post));
			}
		}
	}

}
