package com.mobile.zhichun.free.common.tabs;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 联系人请求失败: 关闭加载框并提示.
 */
class ShowResultRunnable implements Runnable {
	final TabContactView tabView;
	final Result result;

	ShowResultRunnable(TabContactView tabView, Result result) {
		this.tabView = tabView;
		this.result = result;
	}

	@Override
	public void run() {
		tabView.progressDialog.dismiss();
		if (result != null && (result.getStatus() == 412 || result.getStatus() == 401)) {
			ToastUtils.showShortToast(tabView.getContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(tabView.getContext(),
					tabView.getResources().getString(R.string.network_error));
		}
	}
}
