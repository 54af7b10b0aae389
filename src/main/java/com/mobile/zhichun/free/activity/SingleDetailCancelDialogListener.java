/*
 * Closes the dialog when a button is clicked and takes no other action on the detail screen.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class SingleDetailCancelDialogListener implements DialogInterface.OnClickListener {
  final SingleDetailActivity activity;

  SingleDetailCancelDialogListener(SingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
