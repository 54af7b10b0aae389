/*
 * Dialog click listener that shares the text typed in the share dialog through TabFreeView,
 * keeping the dialog open with a toast when the text is too long.
 */
package com.mobile.zhichun.free.common.tabs;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ShareDialog;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 瞬间的分享Dialog的点击监听器 
 * 
 */
class TabFreeShareTextListener implements DialogInterface.OnClickListener {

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
	TabFreeShareTextListener(TabFreeView tabView, ShareDialog.ShareDialogBuilder dialog) {
		this.tabView = tabView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		String text = dialog.getContent();
		// At most 20 characters pass: a 21-character entry toasts and keeps the dialog; an empty
		// entry passes and is swapped for the hint string.
		if (text.length() <= 20) {
			// 调用服务器接口更新瞬间
			tabView.shareFree(TextUtils.isEmpty(text) ? tabView.getResources().getString(R.string.share_free_input_text_hint) : text);

			// 关闭自己
			dialog.dismiss();
		} else {
			ToastUtils.showShortToast(tabView.getContext(), tabView.getResources().getString(R.string.share_free_at_most_twenty));
		}		
	}
	
}
