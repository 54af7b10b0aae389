package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

/**
 * 分享刚提交的空闲: 关闭选单, 打开分享页.
 */
class ShareOkListener implements DialogInterface.OnClickListener {
	final FreeItem item;
	final ActionSheet.ActionSheetBuilder builder;

	ShareOkListener(FreeItem item, ActionSheet.ActionSheetBuilder builder) {
		this.item = item;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.dismiss();
		item.shareFree(item.free.getRemark(), item.free.getFreeDate(), item.free.getFreeTimeStart());
	}
}
