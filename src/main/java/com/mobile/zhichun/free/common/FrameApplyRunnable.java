/*
 * Applies a computed frame to a FrameUpdater's DragImageView when run, passing entries 0 to 3 as
 * the four setFrame arguments in order. The array needs four non-null entries, since unboxing a
 * null throws.
 */
package com.mobile.zhichun.free.common;

class FrameApplyRunnable implements Runnable{
	final Integer[] frame;
	final DragImageView.FrameUpdater frameUpdater;

	FrameApplyRunnable(DragImageView.FrameUpdater frameUpdater, Integer[] frame) {
		
		this.frameUpdater = frameUpdater;
		this.frame = frame;
	}

	@Override
	public void run() {
		this.frameUpdater.dragImageView.setFrame(this.frame[0], this.frame[1], this.frame[2], this.frame[3]);
	}
}
