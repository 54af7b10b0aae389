/*
 * Comment dialog listener that copies the typed text into the activity's `repostContent`, then
 * either warns that it is empty or sends it and closes the dialog.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CommentDialog;
import com.mobile.zhichun.free.util.ToastUtils;

class FindDetailCommentClick implements DialogInterface.OnClickListener {
    final FindDetailActivity activity;
    final CommentDialog.Builder commentInput;

    FindDetailCommentClick(FindDetailActivity activity, CommentDialog.Builder builder) {
        super();
        this.activity = activity;
        commentInput = builder;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.repostContent = commentInput.getContent();
        // On empty or null text the dialog stays open for another try, but `repostContent` has
        // already been overwritten with that empty value.
        if (TextUtils.isEmpty(activity.repostContent)) {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.post_comment_null));
        } else {
        	activity.sendComment(activity.repostContent);
            dialogInterface.dismiss();
        }
    }
}
