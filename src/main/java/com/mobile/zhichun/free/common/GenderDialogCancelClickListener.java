/*
 * Forwards a click on the gender dialog's cancel button to the builder's cancelListener, passing
 * the dialog and the constant BUTTON_POSITIVE as the which argument.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class GenderDialogCancelClickListener implements View.OnClickListener{

	final GenderDialog.GenderDialogBuilder builder;
	
	GenderDialogCancelClickListener(GenderDialog.GenderDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.cancelListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
