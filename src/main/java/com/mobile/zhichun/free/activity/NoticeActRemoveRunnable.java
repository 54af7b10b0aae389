package com.mobile.zhichun.free.activity;

/**
 * Removes the notice with the given id from the activity's list.
 */
class NoticeActRemoveRunnable implements Runnable {
	
	final NoticeActHandler handler;
	final int noticeId;
	
	NoticeActRemoveRunnable(final NoticeActHandler handler, final int noticeId) {
		this.handler = handler;
		this.noticeId = noticeId;
	}

	@Override
	public void run() {
		this.handler.activity.removeNotice(this.noticeId);
	}
	
}
