/*
 * Forwards a click on a CustomDialog.Builder's negative button to its negativeListener, passing
 * the builder's dialog and BUTTON_NEGATIVE.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class NegativeDialogClickListener implements View.OnClickListener{
	final CustomDialog.Builder builder;

	NegativeDialogClickListener(CustomDialog.Builder builder) {
		
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
