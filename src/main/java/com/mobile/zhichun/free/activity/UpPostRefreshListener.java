/*
 * Handles pull-up paging only: pull-down does nothing, and pull-up either just completes the
 * refresh once noMoreData is set or requests the next batch with the page, 10 and lastPostId.
 */
package com.mobile.zhichun.free.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UpPostRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final UpPostActivity activity;

  UpPostRefreshListener(UpPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    Log.e("TAG", "onPullUpToRefresh");
    if (this.activity.noMoreData) {
      // Completing here stops the spinner, since no load runs to finish it.
      this.activity.pullToRefreshView.onRefreshComplete();
    } else {
      this.activity.loadPosts(this.activity.page, 10, this.activity.lastPostId);
    }

  }

}
