/*
 * Confirms a delete choice: on any button click it dismisses the dialog first and then asks the
 * activity to cancel the user activity.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ActDetailDeleteDialogListener implements DialogInterface.OnClickListener {
  final ActDetailActivity activity;

  ActDetailDeleteDialogListener(ActDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.cancelUserActivity();
  }

}
