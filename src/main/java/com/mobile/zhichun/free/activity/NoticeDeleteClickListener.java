/*
 * Confirms deletion of one notice. It first removes the notice from the local database. It then
 * sends message what 0 carrying the id to the screen's handler so the list drops the row. Finally
 * it closes the dialog.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.mobile.zhichun.free.db.DBManager;

class NoticeDeleteClickListener implements DialogInterface.OnClickListener
{
	final NoticeOfficialListActivity activity;
	final int noticeId;

	NoticeDeleteClickListener(NoticeOfficialListActivity activity, int noticeId)
	{
		this.activity = activity;
		this.noticeId = noticeId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		DBManager.getInstance(activity.getApplicationContext()).deleteNotice(noticeId);
		Message message = Message.obtain();
		// what 0 is the only case NoticeHandler handles; obj must be an Integer notice id.
		message.what = 0;
		message.obj = noticeId;
		activity.handler.sendMessage(message);
		dialogInterface.dismiss();
	}

}
