package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.mobile.zhichun.free.db.DBManager;

/**
 * Confirm button for deleting a comment notice. It removes the database row first, then tells the
 * UI through the handler.
 */
class ConfirmDeleteOkListener2 implements DialogInterface.OnClickListener {

	final NoticeCommentListActivity activity;
	final int position;

	ConfirmDeleteOkListener2(final NoticeCommentListActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list position is passed to deleteNotice as the key, so the two must match.
		DBManager.getInstance(this.activity.getApplicationContext()).deleteNotice(this.position);
		// 通知UI
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = this.position;
		this.activity.handler.sendMessage(msg);
		dialog.dismiss();
	}

}
