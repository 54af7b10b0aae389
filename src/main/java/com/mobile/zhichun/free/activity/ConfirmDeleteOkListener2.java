/*
 * Confirm button of the comment-notice delete prompt. It removes the notice row from the database,
 * posts message 0 with the id to the activity's handler so the screen drops it too, then closes
 * the dialog.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.mobile.zhichun.free.db.DBManager;

class ConfirmDeleteOkListener2 implements DialogInterface.OnClickListener {

	final NoticeCommentListActivity activity;
	final int noticeId;

	ConfirmDeleteOkListener2(final NoticeCommentListActivity activity, final int noticeId) {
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
		// The id is boxed to an Integer here, and the handler casts obj back to Integer.
		msg.obj = this.noticeId;
		this.activity.handler.sendMessage(msg);
		dialog.dismiss();
	}

}
