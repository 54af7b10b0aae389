package com.mobile.zhichun.free.activity;

/**
 * Removes the notice at the given position from the activity's list.
 */
class NoticeActRemoveRunnable implements Runnable {
	
	final NoticeActHandler handler;
	final int position;
	
	NoticeActRemoveRunnable(final NoticeActHandler handler, final int position) {
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void run() {
		this.handler.activity.removeNotice(this.position);
	}
	
}
