/*
 * Dismisses the loading dialog, then has the activity refresh the shown account info.
 */
package com.mobile.zhichun.free.activity;

class UserInfoRefreshRunnable implements Runnable {
  final UserInfoActivity activity;

  UserInfoRefreshRunnable(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.loadingDialog.dismiss();
    this.activity.refreshAccountInfo();
  }

}
