/*
 * Send button of the comment dialog. It reads the text from the builder, keeps it in
 * commentContent, passes it to sendComment, then closes the dialog.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.common.CommentDialog;

class SendClickListener implements android.content.DialogInterface.OnClickListener {
	
	final MoreCommentsActivity activity;
	final CommentDialog.Builder builder;
	
	SendClickListener(final MoreCommentsActivity activity, final CommentDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.commentContent = this.builder.getContent();
		this.activity.sendComment(this.activity.commentContent);
		dialog.dismiss();
	}

}
