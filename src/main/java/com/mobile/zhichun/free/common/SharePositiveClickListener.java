/*
 * Passes a click on the share dialog's positive button to the builder's positiveListener with the
 * current dialog and BUTTON_POSITIVE; it does not dismiss the dialog itself.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

import com.mobile.zhichun.free.common.ShareDialog.ShareDialogBuilder;

class SharePositiveClickListener implements View.OnClickListener {
	final ShareDialogBuilder builder;
	
	SharePositiveClickListener(ShareDialogBuilder builder){
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
