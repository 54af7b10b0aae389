/*
 * Confirms clearing: dismisses the dialog first, then asks the activity to clear its chat history.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class SingleDetailClearDialogListener implements DialogInterface.OnClickListener {
  final SingleDetailActivity activity;

  SingleDetailClearDialogListener(SingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.clearHistory();
  }

}
