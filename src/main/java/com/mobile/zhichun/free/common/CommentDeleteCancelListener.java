/*
 * Dismisses the dialog it is attached to and does nothing with the held CommentItem.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class CommentDeleteCancelListener implements DialogInterface.OnClickListener {
    
    final CommentItem item;

    CommentDeleteCancelListener(CommentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
