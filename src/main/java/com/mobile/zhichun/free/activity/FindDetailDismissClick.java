/*
 * Dialog button listener that only dismisses the dialog; the find detail activity it holds is
 * unused.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class FindDetailDismissClick implements DialogInterface.OnClickListener {
	final FindDetailActivity activity;

	FindDetailDismissClick(FindDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialoginterface, int index) {
		dialoginterface.dismiss();
	}
}
