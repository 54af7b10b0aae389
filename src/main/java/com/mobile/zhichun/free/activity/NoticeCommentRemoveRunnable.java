package com.mobile.zhichun.free.activity;

/**
 * Removes the comment notice at the given position from the activity's list.
 */
class NoticeCommentRemoveRunnable implements Runnable {
	
	final NoticeCommentHandler handler;
	final int position;
	
	NoticeCommentRemoveRunnable(final NoticeCommentHandler handler, final int position) {
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void run() {
		this.handler.activity.removeNotice(this.position);
	}
	
}
