/*
 * Confirm button handler for the group detail dialog: it applies the activity's pending
 * confirmTarget through handleConfirm, refreshes the views, then closes the dialog.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class GroupDetailConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final GroupDetailActivity activity;

    GroupDetailConfirmClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which){
        activity.handleConfirm(activity.confirmTarget);
        // Runs after handleConfirm so the redraw shows the state that call left behind.
        activity.refreshViews();
        dialog.dismiss();
    }
}
