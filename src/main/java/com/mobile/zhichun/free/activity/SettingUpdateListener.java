/*
 * Maps the update check status to UI feedback: 0 opens the Umeng update dialog with the response,
 * 1 shows the no_update toast, and 3 shows the update_time_out toast, both toasts using the
 * application context.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements UmengUpdateListener {
  final SettingActivity activity;

  SettingUpdateListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUpdateReturned(int status, UpdateResponse response) {
    // Any other status, such as 2, falls through the switch with no feedback.
    switch (status) {
      case 0:
        UmengUpdateAgent.showUpdateDialog(this.activity.getApplicationContext(), response);
        break;
      case 1:
        ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity
                .getResources().getString(R.string.no_update));
        break;
      case 3:
        ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity
                .getResources().getString(R.string.update_time_out));
    }

  }

}
