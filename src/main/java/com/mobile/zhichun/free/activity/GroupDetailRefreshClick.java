package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and then clears the group's messages.
 */
class GroupDetailRefreshClick implements DialogInterface.OnClickListener {
    final GroupDetailActivity activity;

    GroupDetailRefreshClick(GroupDetailActivity groupdetailactivity) {
        activity = groupdetailactivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        activity.clearMessages();
    }
}
