package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.common.ActionSheet;

/**
 * 分享菜单的“取消”按钮：只关闭菜单
 */
class CancelFreeDialogListener implements DialogInterface.OnClickListener {
	final MatchSucListActivity activity;
	final ActionSheet.ActionSheetBuilder builder;

	CancelFreeDialogListener(MatchSucListActivity activity, ActionSheet.ActionSheetBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
