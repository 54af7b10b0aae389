/*
 * Runnable that closes the loading dialog, stores the fetched post on the activity, and only then
 * calls `refreshPost`.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.Post;

class FindDetailPostUpdater implements Runnable {
    final FindDetailActivity activity;
    final Post post;

    FindDetailPostUpdater(FindDetailActivity activity, Post post1) {
        this.activity = activity;
        post = post1;
    }

    public void run() {
        activity.loadingDialog.dismiss();
        activity.post = post;
        activity.refreshPost();
    }
}
