/*
 * Dialog button handler for a PostItem prompt that only dismisses the dialog and leaves the post
 * unchanged.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class PostItemDismissListener implements DialogInterface.OnClickListener{
	final PostItem postItem;
	
	PostItemDismissListener(PostItem postItem){
		this.postItem = postItem;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
