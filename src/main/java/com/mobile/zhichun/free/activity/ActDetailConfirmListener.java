/*
 * Confirm-button handler for the activity detail screen that dismisses the dialog first, then
 * calls the held activity's cancelAttend.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ActDetailConfirmListener implements DialogInterface.OnClickListener {    final ActDetailActivity activity;    ActDetailConfirmListener(ActDetailActivity activity) {        this.activity = activity;    }    @Override    public void onClick(DialogInterface dialog, int which) {        dialog.dismiss();        activity.cancelAttend();    }}
