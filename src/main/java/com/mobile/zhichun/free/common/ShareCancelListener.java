package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

/**
 * 不分享: 只关闭选单.
 */
class ShareCancelListener implements DialogInterface.OnClickListener {
	final FreeItem item;
	final ActionSheet.ActionSheetBuilder builder;

	ShareCancelListener(FreeItem item, ActionSheet.ActionSheetBuilder builder) {
		this.item = item;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.dismiss();
	}
}
