package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

/**
 * 取消删除合拍好友, 只关闭对话框.
 */
class DeleteMatchCancelListener implements DialogInterface.OnClickListener {
	final FreeMatchDateTimeItem item;

	DeleteMatchCancelListener(FreeMatchDateTimeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
