/*
 * Merges one loaded page of posts into the user info screen's tab 1 list and advances its paging
 * state; because it changes views, it must run on the UI thread.
 */
package com.mobile.zhichun.free.activity;

import android.view.View;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

class AppendPostsRunnable implements Runnable {
    final UserInfoActivity activity;

    final ArrayList list;

    AppendPostsRunnable(UserInfoActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.noDataView.setVisibility(View.GONE);
        activity.wantLoading = false;

        if (list.size() > 0) {
            activity.wantPosts.addAll(list);

            if (activity.currentTab == 1) {
                // The adapter is refreshed only while tab 1 is showing; otherwise the new posts
                // stay in wantPosts until that tab is shown.
                activity.adapter.setPosts(activity.wantPosts, 1);
            }
            // The id of the last post now held becomes wantPage; for example, a page ending with
            // post id 57 sets wantPage to 57.
            activity.wantPage = ((Post) activity.wantPosts.get(activity.wantPosts.size() - 1)).getPostId();
        } else {
            // An empty page marks the list fully loaded; the toast appears only while
            // accountLoaded is false, and setting it true keeps it from repeating.
            activity.wantLoaded = true;

            if (!activity.accountLoaded) {
                activity.accountLoaded = true;
                ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.no_more_want));
            }
        }
    }
}
