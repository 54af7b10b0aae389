/*
 * Dialog button listener bound to one `GroupDetailActivity`; the button index passed to `onClick`
 * is ignored, so any button wired to it triggers the clear.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and then clears the group's messages.
 */
class GroupDetailRefreshClick implements DialogInterface.OnClickListener {
    final GroupDetailActivity activity;

    GroupDetailRefreshClick(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int which) {
        paramDialogInterface.dismiss();
        activity.clearMessages();
    }
}
