/*
 * Forwards a click on the message dialog's negative button to the builder's negativeListener,
 * passing the builder's dialog and BUTTON_NEGATIVE. create attaches it only when a listener
 * exists.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class MessageDialogNegativeClickListener implements View.OnClickListener{

	final MessageDialog.MessageDialogBuilder builder;
	
	MessageDialogNegativeClickListener(MessageDialog.MessageDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
