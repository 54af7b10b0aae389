/*
 * Dialog click listener that, for any button, closes the share dialog through the builder it was
 * built with rather than through the DialogInterface argument.
 */
package com.mobile.zhichun.free.common.tabs;

import android.content.DialogInterface;

import com.mobile.zhichun.free.common.ShareDialog;

/**
 * 瞬间的分享Dialog的点击监听器 
 * 
 */
class TabFreeDialogConfirmListener implements DialogInterface.OnClickListener {

	/** 持有的对象. */
	final TabFreeView tabView;
	
	/** 对话框. */
	final ShareDialog.ShareDialogBuilder dialog;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 * @param dialog 对话框
	 */
	TabFreeDialogConfirmListener(TabFreeView tabView, ShareDialog.ShareDialogBuilder dialog) {
		this.tabView = tabView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
			dialog.dismiss();
	}
	
}
