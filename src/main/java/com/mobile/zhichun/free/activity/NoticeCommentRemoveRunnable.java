package com.mobile.zhichun.free.activity;

/**
 * Removes the comment notice with the given id from the activity's list.
 */
class NoticeCommentRemoveRunnable implements Runnable {
	
	final NoticeCommentHandler handler;
	final int noticeId;
	
	NoticeCommentRemoveRunnable(final NoticeCommentHandler handler, final int noticeId) {
		this.handler = handler;
		this.noticeId = noticeId;
	}

	@Override
	public void run() {
		this.handler.activity.removeNotice(this.noticeId);
	}
	
}
