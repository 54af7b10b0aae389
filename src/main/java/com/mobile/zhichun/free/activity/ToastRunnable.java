/*
 * Shows a ToastEvent's msg as a short toast, using the main activity's application context.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.event.ToastEvent;
import com.mobile.zhichun.free.util.ToastUtils;

class ToastRunnable implements Runnable {

	final MainActivity activity;
	final ToastEvent event;

	ToastRunnable(final MainActivity activity, final ToastEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		ToastUtils.showShortToast(this.activity.getApplicationContext(), this.event.msg);
	}

}
