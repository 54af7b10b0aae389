/*
 * Applies a loaded batch: both loading indicators are cleared, then a non-empty batch is appended
 * and pushed to the adapter, and a null or empty one sets noMoreData.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

class UpPostLoadRunnable implements Runnable {
  final ArrayList posts;
  final UpPostActivity activity;

  UpPostLoadRunnable(UpPostActivity activity, ArrayList posts) {
    this.activity = activity;
    this.posts = posts;
  }

  @Override
  public void run() {
    this.activity.loadingDialog.dismiss();
    this.activity.pullToRefreshView.onRefreshComplete();
    if (this.posts != null && this.posts.size() > 0) {
      this.activity.postList.addAll(this.posts);
      this.activity.adapter.setPosts(this.activity.postList);
      int size = this.activity.postList.size();
      // The last post's id is the cursor for the next load; e.g. 10 held plus 5 new gives size 15,
      // so index 14 is read.
      this.activity.lastPostId = ((Post) this.activity.postList.get(size - 1)).getPostId();
    } else {
      this.activity.noMoreData = true;
      // This guard keeps the no-more toast to one showing per activity.
      if (!this.activity.noMoreToastShown) {
        this.activity.noMoreToastShown = true;
        ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity
                .getResources().getString(R.string.no_more_my_want));
      }
    }

  }

}
