/*
 * Confirm-button handler for a PostItem prompt that first dismisses the dialog and then calls
 * deletePost on the item.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

class PostItemConfirmListener implements DialogInterface.OnClickListener{
	final PostItem postItem;
	
	PostItemConfirmListener(PostItem postItem){
		this.postItem = postItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		postItem.deletePost();
	}
}
