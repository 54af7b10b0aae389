/*
 * Handles the result of sending a comment, arriving as message 0 with a Result in obj. On status
 * 200 it clears the loaded reposts, reloads the first 20 from cursor 0, and toasts any server
 * text. Status 401 or 412 shows the server text as a long toast; other statuses show
 * network_error.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class RepostHandler extends Handler {

	final MoreCommentsActivity activity;

	RepostHandler(final MoreCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			final Result result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				// Clearing before the reload from cursor 0 stops the old pages from appearing
				// twice once the new page is appended.
				this.activity.reposts.clear();
				this.activity.loadComments(this.activity.type, 20, this.activity.post.getPostId().intValue(), 0);
				if (!TextUtils.isEmpty(result.getEntity())) {
					ToastUtils.showShortToast(this.activity.getApplicationContext(), result.getEntity());
				}
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				ToastUtils.showLongToast(this.activity.getApplicationContext(), result.getEntity());
			} else {
				ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error));
			}
			break;
		}
	}

}
