package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

/**
 * 群聊详情
 * 对话框点击“取消”按钮的监听器
 * */
class GroupDetailCancelClickListener implements DialogInterface.OnClickListener
{
    final GroupDetailActivity activity;

	/**
	 * construct a click listener for the cancel button on the dialog
	 * */
	GroupDetailCancelClickListener(GroupDetailActivity activity) {
        this.activity = activity;
	}

    @Override
	public void onClick(DialogInterface dialog,int which){
        // Only closes the dialog; no action is taken on the activity.
        dialog.dismiss();
	}
}
