package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.common.ActionSheet;

/**
 * 分享菜单的“分享”按钮：关闭菜单，带着这个空闲的备注、日期和时段去分享页
 */
class ShareDialogListener implements DialogInterface.OnClickListener {
	final MatchSucListActivity activity;
	final ActionSheet.ActionSheetBuilder builder;

	ShareDialogListener(MatchSucListActivity activity, ActionSheet.ActionSheetBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.shareFree(activity.freeEvent.getRemark(), activity.freeEvent.getFreeDate(),
				activity.freeEvent.getFreeTimeStart());
	}
}
