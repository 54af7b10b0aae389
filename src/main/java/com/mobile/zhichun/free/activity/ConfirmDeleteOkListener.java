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
	final int position;

	ConfirmDeleteOkListener(final NoticeActListActivity activity, final int position) {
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
		// The position is boxed into obj; the handler unboxes it as an Integer.
		msg.obj = this.position;
		this.activity.handler.sendMessage(msg);
		dialog.dismiss();
	}

}
