/*
 * Ends the loading state after a failed post request by dismissing the loading dialog and
 * completing the pull-to-refresh, then toasts: statuses 401 and 412 show the server's entity text,
 * others the generic network error.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class UpPostErrorRunnable implements Runnable {
  final Result result;
  final UpPostActivity activity;

  UpPostErrorRunnable(UpPostActivity activity, Result result) {
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void run() {
    // Both loading indicators are cleared before any branch, so neither stays up whatever the
    // status.
    this.activity.loadingDialog.dismiss();
    this.activity.pullToRefreshView.onRefreshComplete();
    if (this.result.getStatus() != 412 && this.result.getStatus() != 401) {
      ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources()
              .getString(R.string.network_error));
    } else {
      ToastUtils.showShortToast(this.activity.getApplicationContext(), this.result.getEntity());
    }

  }

}
