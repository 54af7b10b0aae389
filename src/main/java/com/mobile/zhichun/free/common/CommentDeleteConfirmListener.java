/*
 * Dismisses the dialog first, then calls deleteComment() on the held CommentItem.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final CommentItem item;
    
    CommentDeleteConfirmListener(CommentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        item.deleteComment();
    }

}
