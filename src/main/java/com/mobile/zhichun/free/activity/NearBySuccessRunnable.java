/*
 * Appends a loaded page of nearby posts to the activity's posts and gives the whole list to the
 * adapter. A null or empty page only closes the loading dialog.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class NearBySuccessRunnable implements Runnable {

	final NearByActivity activity;
	final ArrayList list;

	NearBySuccessRunnable(final NearByActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		if (this.list != null && this.list.size() > 0) {
			this.activity.posts.addAll(this.list);
			// 发通知
			this.activity.adapter.replacePosts(this.activity.posts);
		}
	}

}
