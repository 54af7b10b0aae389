package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

/**
 * "不约": 只关闭对话框.
 */
class DateItemCancelListener implements DialogInterface.OnClickListener {
	final FreeItem item;

	DateItemCancelListener(FreeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
