/*
 * Merges one loaded page of recommended posts into the user info screen's tab 0 list and advances
 * its paging state; because it changes views, it must run on the UI thread.
 */
package com.mobile.zhichun.free.activity;

import android.view.View;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

class AppendRecommendRunnable implements Runnable {

    final ArrayList list;

    final UserInfoActivity activity;

    AppendRecommendRunnable(UserInfoActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.noDataView.setVisibility(View.GONE);
        activity.recommendLoading = false;

        if (list.size() > 0) {
            activity.recommendPosts.addAll(list);

            // The adapter is refreshed only while tab 0 is showing; otherwise the posts stay in
            // recommendPosts.
            if (activity.currentTab == 0) {
                activity.adapter.setPosts(activity.recommendPosts, 0);
            }
            // The id of the last post held becomes recommendPage; a page ending with post id 90
            // sets it to 90.
            activity.recommendPage = ((Post) activity.recommendPosts.get(activity.recommendPosts.size() - 1)).getPostId();
        } else {
            // An empty page marks recommendations fully loaded; the toast shows once, guarded by
            // the accountLoading flag.
            activity.recommendLoaded = true;

            if (!activity.accountLoading) {
                activity.accountLoading = true;
                ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.no_more_recommend));
            }
        }
    }
}
