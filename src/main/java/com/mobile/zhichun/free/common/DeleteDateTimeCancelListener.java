package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

/**
 * 取消删除时段, 只关闭对话框.
 */
class DeleteDateTimeCancelListener implements DialogInterface.OnClickListener {
	final FreeMatchDateTimeItem item;

	DeleteDateTimeCancelListener(FreeMatchDateTimeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
