/*
 * Dialog confirm listener that dismisses the dialog first and only then asks the exchange detail
 * activity to send its exchange request.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ExchangeDetailConfirmClick implements DialogInterface.OnClickListener {
	final ExchangeDetailActivity activity;

	ExchangeDetailConfirmClick(ExchangeDetailActivity paramExchangeDetailActivity) {
		this.activity = paramExchangeDetailActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int which) {
		paramDialogInterface.dismiss();
		this.activity.requestExchange();
	}
}
