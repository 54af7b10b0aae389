/*
 * Passes a click on the share dialog's negative button to the builder's negativeListener with the
 * current dialog and BUTTON_NEGATIVE; it does not dismiss the dialog itself.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

import com.mobile.zhichun.free.common.ShareDialog.ShareDialogBuilder;

class ShareNegativeClickListener implements View.OnClickListener {
	final ShareDialogBuilder builder;
	ShareNegativeClickListener(ShareDialogBuilder builder){
		this.builder = builder;
	}
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
