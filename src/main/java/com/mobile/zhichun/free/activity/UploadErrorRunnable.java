/*
 * Shows a toast for a failed head image upload; HeadUploadCallback runs it on the UI thread.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class UploadErrorRunnable implements Runnable {

	final HeadUploadCallback callback;
	final Result result;

	UploadErrorRunnable(final HeadUploadCallback callback, final Result result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		// Status 200 shows nothing. Status 412 or 401 shows the server's entity text, and any
		// other status, such as 500, shows the network_error string.
		if (this.result.getStatus() != 200) {
			if (this.result.getStatus() == 412 || this.result.getStatus() == 401) {
				ToastUtils.showShortToast(this.callback.activity.getApplicationContext(), this.result.getEntity());
			} else {
				ToastUtils.showShortToast(this.callback.activity.getApplicationContext(), this.callback.activity.getResources().getString(R.string.network_error));
			}
		}
	}

}
