/*
 * Dismisses the dialog first, then calls deletePost() on the held UpPostItem.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class UpPostConfirmListener implements DialogInterface.OnClickListener {
    
    final UpPostItem item;
    
    UpPostConfirmListener(UpPostItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        item.deletePost();
    }

}
