/*
 * Dialog button listener that closes the dialog and then finishes the invite-friends-to-activity
 * screen.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

/**
 *对话框按钮监听器，关闭对话框并结束页面
 * */
class InviteFriendToActFinishClickListener implements DialogInterface.OnClickListener{

    final InviteFriendToActActivity activity;

    /**
     * constructor for listener
     * */
    InviteFriendToActFinishClickListener(InviteFriendToActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
