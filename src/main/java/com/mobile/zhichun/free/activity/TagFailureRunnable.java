/*
 * Runs after a failed tag request on the tag screen. It calls mergeTags with the activity's tags
 * and a null second list, closes the dialog, and shows the failure. A 412 or 401 shows the server
 * text, and other statuses show the network error.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class TagFailureRunnable implements Runnable {

	final EditTagActivity activity;
	final Result result;

	TagFailureRunnable(EditTagActivity activity, Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		// mergeTags is called before the dialog closes and before the message appears.
		activity.mergeTags(activity.tags, null);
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
