/*
 * Dialog button listener that only dismisses the dialog; the find detail activity it keeps is not
 * touched.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class FindDetailCancelClick implements DialogInterface.OnClickListener {
	final FindDetailActivity activity;

	FindDetailCancelClick(FindDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialoginterface, int index) {
		dialoginterface.dismiss();
	}
}
