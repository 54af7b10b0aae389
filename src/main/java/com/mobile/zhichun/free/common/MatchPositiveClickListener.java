/*
 * Passes a click on the match dialog's positive button to the builder's positiveListener, with the
 * builder's current dialog and BUTTON_POSITIVE; it does not dismiss the dialog itself.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

import com.mobile.zhichun.free.common.MatchSuccessDialog.MatchSuccessDialogBuilder;

class MatchPositiveClickListener implements View.OnClickListener {
	final MatchSuccessDialogBuilder builder;
	
	MatchPositiveClickListener(MatchSuccessDialogBuilder builder){
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
