/*
 * Failure path for loading comments. It dismisses the loading dialog and closes the pull-up
 * spinner so the list can be pulled again. It then toasts the server text for status 412 or 401,
 * or network_error otherwise.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class RepostResultRunnable implements Runnable {

	final MoreCommentsActivity activity;
	final Result result;

	RepostResultRunnable(final MoreCommentsActivity activity, final Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		// 关闭刷新
		this.activity.pullListView.onRefreshComplete();
		if (this.result.getStatus() == 412 || this.result.getStatus() == 401) {
			ToastUtils.showShortToast(this.activity.getApplicationContext(), this.result.getEntity());
		} else {
			ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error));
		}
	}

}
