/*
 * Dialog button listener for the invite-friends-to-activity screen that closes the dialog and
 * leaves the screen open.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class InviteFriendToActDismissClickListener implements DialogInterface.OnClickListener{

    final InviteFriendToActActivity activity;

    InviteFriendToActDismissClickListener(InviteFriendToActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
