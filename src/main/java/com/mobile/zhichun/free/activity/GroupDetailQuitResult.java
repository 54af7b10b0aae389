/*
 * Runnable that closes the group detail loading dialog and reports the quit-group reply from the
 * held result.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class GroupDetailQuitResult implements Runnable {
	final GroupDetailActivity activity;
	final Result result;

	GroupDetailQuitResult(GroupDetailActivity activity, Result result) {
		this.activity = activity;
		this.result = result;
	}

	public void run() {
		activity.loadingDialog.dismiss();
		// Only 412 or 401 toasts the entity and closes the screen; any other status, 200 included,
		// shows the network error and leaves the screen open.
		if (result.getStatus() == 412 || result.getStatus() == 401) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
			activity.finish();
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
		}
	}
}
