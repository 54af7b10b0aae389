/*
 * Delete confirm listener that dismisses the dialog before asking the find detail activity to
 * delete its current post.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class FindDetailConfirmClick implements DialogInterface.OnClickListener {
    final FindDetailActivity activity;

    FindDetailConfirmClick(FindDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.deletePost();
    }
}
