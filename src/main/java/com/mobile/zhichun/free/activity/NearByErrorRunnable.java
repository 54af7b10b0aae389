/*
 * Runs on the UI thread after a nearby posts load fails. It dismisses the loading dialog, then
 * toasts either the server's message or a generic network error.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class NearByErrorRunnable implements Runnable {

	final NearByActivity activity;
	final Result result;

	NearByErrorRunnable(final NearByActivity activity, final Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		// Only statuses 412 and 401 show the server's entity text; any other status, such as 500,
		// shows network_error.
		if (result.getStatus() == 412 || result.getStatus() == 401) {
			ToastUtils.showLongToast(this.activity.getApplicationContext(), this.result.getEntity());
		} else {
			ToastUtils.showLongToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error));
		}
	}

}
