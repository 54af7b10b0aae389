/*
 * Relays messages to a DragImageView on the handler's looper thread: a message whose what is 0
 * makes it refresh, and any other code is ignored.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;

class DragImageHandler extends Handler{
	final DragImageView imageView;

	DragImageHandler(DragImageView imageView) {
		
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			this.imageView.refresh();
		}
	}
}
