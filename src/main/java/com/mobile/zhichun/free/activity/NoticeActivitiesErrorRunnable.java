package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 通知页：活动列表加载失败的提示
 */
class NoticeActivitiesErrorRunnable implements Runnable {
	final NoticeActivity activity;
	final Result result;

	NoticeActivitiesErrorRunnable(NoticeActivity activity, Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		if (result.getStatus() == 412 || result.getStatus() == 401) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
		}
	}
}
