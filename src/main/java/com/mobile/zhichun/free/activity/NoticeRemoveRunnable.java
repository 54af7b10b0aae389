package com.mobile.zhichun.free.activity;

/**
 * Removes the list item at the position on the UI thread.
 */
class NoticeRemoveRunnable implements Runnable
{
	final NoticeHandler handler;
	final int position;

	NoticeRemoveRunnable(NoticeHandler handler,int position)
	{
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void run()
	{
		handler.activity.removeNotice(position);
	}
	
}
