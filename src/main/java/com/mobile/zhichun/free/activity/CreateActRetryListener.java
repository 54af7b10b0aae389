/*
 * Dismisses the dialog first, then calls the activity's clearImage, so the image is cleared after
 * the dialog closes.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class CreateActRetryListener implements DialogInterface.OnClickListener {

    final CreateActActivity activity;

    CreateActRetryListener(CreateActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearImage();
    }
}
