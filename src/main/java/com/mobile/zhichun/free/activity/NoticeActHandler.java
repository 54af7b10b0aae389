package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Removes a notice from the list when message 0 arrives, with the notice id in obj.
 */
class NoticeActHandler extends Handler {
	
	final NoticeActListActivity activity;

	NoticeActHandler(final NoticeActListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 删除该条记录
			final int noticeId = (Integer) msg.obj;
			// The removal is posted through runOnUiThread so it runs on the UI thread.
			this.activity.runOnUiThread(new NoticeActRemoveRunnable(this, noticeId));
			break;
		}
	}

}
