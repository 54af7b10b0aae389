/*
 * Failure handler for loading the attention list, run on the UI thread. It closes the loading
 * dialog if one exists, then toasts the server text for status 412 or 401. Any other status shows
 * network_error.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class RelationResultRunnable implements Runnable {
	
	final MyAttentionActivity activity;
	final Result result;

	RelationResultRunnable(final MyAttentionActivity activity, final Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		if (this.result.getStatus() == 412 || this.result.getStatus() == 401) {
			ToastUtils.showShortToast(this.activity.getApplicationContext(), this.result.getEntity());
		} else {
			ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error));
		}
	}

}
