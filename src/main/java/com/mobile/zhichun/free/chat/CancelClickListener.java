/*
 * Button listener that only dismisses its dialog; it serves as the cancel action of the
 * conversation delete prompt.
 */
package com.mobile.zhichun.free.chat;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RongCloudEvent event;

    CancelClickListener(RongCloudEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
