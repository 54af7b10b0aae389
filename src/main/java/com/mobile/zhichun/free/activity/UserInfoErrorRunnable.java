/*
 * On a failed user info request, dismisses the loading dialog and toasts: for 401 and 412 the
 * server's entity text, for any other status a fixed literal message.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class UserInfoErrorRunnable implements Runnable {
  final Result result;
  final UserInfoActivity activity;

  UserInfoErrorRunnable(UserInfoActivity activity, Result result) {
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void run() {
    this.activity.loadingDialog.dismiss();
    if (this.result.getStatus() != 401 && this.result.getStatus() != 412) {
      ToastUtils.showShortToast(this.activity.getApplicationContext(), "内部错误");
    } else {
      ToastUtils.showShortToast(this.activity.getApplicationContext(), this.result.getEntity());
    }

  }

}
