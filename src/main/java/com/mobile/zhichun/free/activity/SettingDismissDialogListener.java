/*
 * Click handler that only dismisses its dialog, whichever button was pressed; no settings state
 * changes.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class SettingDismissDialogListener implements DialogInterface.OnClickListener {
  final SettingActivity activity;

  SettingDismissDialogListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
