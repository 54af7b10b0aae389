/*
 * Passes a click on the match dialog's negative button to the builder's negativeListener, with the
 * builder's current dialog and BUTTON_NEGATIVE; it does not dismiss the dialog itself.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

import com.mobile.zhichun.free.common.MatchSuccessDialog.MatchSuccessDialogBuilder;

class MatchNegativeClickListener implements View.OnClickListener {
	final MatchSuccessDialogBuilder builder;
	MatchNegativeClickListener(MatchSuccessDialogBuilder builder){
		this.builder = builder;
	}
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
