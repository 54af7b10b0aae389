package com.mobile.zhichun.free.activity;

/**
 * Removes the notice with the given id from the list on the UI thread.
 */
class NoticeRemoveRunnable implements Runnable
{
	final NoticeHandler handler;
	final int noticeId;

	NoticeRemoveRunnable(NoticeHandler handler,int noticeId)
	{
		this.handler = handler;
		this.noticeId = noticeId;
	}

	@Override
	public void run()
	{
		handler.activity.removeNotice(noticeId);
	}
	
}
