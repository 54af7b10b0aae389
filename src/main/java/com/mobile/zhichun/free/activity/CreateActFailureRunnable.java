/*
 * Runs on the create-activity screen after a failed request: it closes the loading dialog and
 * explains the failure. A 412 or 401 shows the server's entity text, and every other status shows
 * the network error string.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class CreateActFailureRunnable implements Runnable {

	final CreateActActivity activity;
	/**
	 * Holds the failed reply; its status picks which message is shown.
	 */
	final Result result;

	CreateActFailureRunnable(CreateActActivity act, Result result) {
		this.activity = act;
		this.result = result;
	}

	@Override
	public void run() {
		activity.loadingDialog.dismiss();
		if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
				|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			ToastUtils.showShortToast(activity.getApplicationContext(),
					result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getResources().getString(R.string.network_error));
		}
	}

}
