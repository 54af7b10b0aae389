/*
 * Dialog button listener that only dismisses the dialog; the exchange detail activity it stores is
 * not used here.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ExchangeDetailDismissClick implements DialogInterface.OnClickListener {
	final ExchangeDetailActivity activity;

	ExchangeDetailDismissClick(ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
