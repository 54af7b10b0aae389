package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * Closes the loading dialog of ChooseTagActivity after a failed tag load; 401 and 412 show the
 * server's text, any other status the generic network error.
 */
class TagErrorRunnable implements Runnable {

	final ChooseTagActivity activity;
	final Result result;

	TagErrorRunnable(ChooseTagActivity activity, Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
				|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getResources().getString(R.string.network_error));
		}
	}
}
