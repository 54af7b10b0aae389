/*
 * Dismisses the dialog it is attached to and does nothing with the held UpPostItem.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class UpPostCancelListener implements DialogInterface.OnClickListener {
    
    final UpPostItem item;

    UpPostCancelListener(UpPostItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
