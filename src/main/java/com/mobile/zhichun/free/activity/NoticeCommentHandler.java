package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Removes a comment notice when message 0 arrives, with the notice id in obj.
 */
class NoticeCommentHandler extends Handler {
	
	final NoticeCommentListActivity activity;

	NoticeCommentHandler(final NoticeCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 删除该条记录
			final int noticeId = (Integer) msg.obj;
			// The removal is posted through runOnUiThread so it runs on the UI thread.
			this.activity.runOnUiThread(new NoticeCommentRemoveRunnable(this, noticeId));
			break;
		}
	}

}
