/*
 * Dialog button handler for the activity detail screen that only dismisses the dialog it was
 * clicked in.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ActDetailCancelListener implements DialogInterface.OnClickListener {    final ActDetailActivity activity;    ActDetailCancelListener(ActDetailActivity activity) {        this.activity = activity;    }    @Override    public void onClick(DialogInterface dialog, int which) {        dialog.dismiss();    }}
