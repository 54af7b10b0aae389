/*
 * Dismisses the dialog before calling the activity's logout, so the dialog is closed whatever
 * logout then does.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class SettingLogoutDialogListener implements DialogInterface.OnClickListener {
  final SettingActivity activity;

  SettingLogoutDialogListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.logout();
  }

}
