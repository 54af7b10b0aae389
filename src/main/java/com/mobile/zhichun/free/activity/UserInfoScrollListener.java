/*
 * onScroll stores the last visible row index in pageReset; when scrolling goes idle,
 * onScrollStateChanged loads more if that index matches the adapter's end.
 */
package com.mobile.zhichun.free.activity;

import android.widget.AbsListView;

class UserInfoScrollListener implements AbsListView.OnScrollListener {
  final UserInfoActivity activity;

  UserInfoScrollListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // load more once scrolling stops at the end of the list
    if (scrollState == 0 && (this.activity.pageReset == this.activity.adapter.getCount() || this.activity.pageReset + 1 == this.activity.adapter.getCount())) {
      this.activity.loadMorePosts();
    }

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Example: rows 15 to 19 visible gives 15 + 5 - 1 = 19; with 20 adapter items that equals
    // count - 1 and triggers loading on idle.
    this.activity.pageReset = firstVisibleItem + visibleItemCount - 1;
  }

}
