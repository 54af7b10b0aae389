package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.mobile.zhichun.free.db.DBManager;

/**
 * Confirm button for deleting an activity notice. The database row goes first, then the UI is told
 * through the handler.
 */
class ConfirmDeleteOkListener implements DialogInterface.OnClickListener {

	final NoticeActListActivity activity;
	final int noticeId;

	ConfirmDeleteOkListener(final NoticeActListActivity activity, final int noticeId) {
		this.activity = activity;
		this.noticeId = noticeId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The notice id is the key of the row that deleteNotice removes.
		DBManager.getInstance(this.activity.getApplicationContext()).deleteNotice(this.noticeId);
		// 通知UI
		Message msg = Message.obtain();
		msg.what = 0;
		// The notice id is boxed into obj; the handler unboxes it as an Integer.
		msg.obj = this.noticeId;
		this.activity.handler.sendMessage(msg);
		dialog.dismiss();
	}

}
