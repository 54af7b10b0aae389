/*
 * Handles messages for the official notice list. For what 0 it unboxes the notice id from obj and
 * posts the row's removal to the UI thread. Other codes are ignored.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler
{
	final NoticeOfficialListActivity activity;

	NoticeHandler(NoticeOfficialListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			int noticeId = (Integer) msg.obj;
			activity.runOnUiThread(new NoticeRemoveRunnable(this, noticeId));
			break;
		}
	}
	
	
}
