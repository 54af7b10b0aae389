package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.mobile.zhichun.free.activity.NearByActivity;
import com.mobile.zhichun.free.model.FreeMatch;

/**
 * "约" 选中: 打开与该好友的附近页面, 从那里可以发起私聊.
 */
class DateItemClickListener implements DialogInterface.OnClickListener {
	final FreeItem item;
	final FreeMatch match;

	DateItemClickListener(FreeItem item, FreeMatch match) {
		this.item = item;
		this.match = match;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		match.setNewMatch(false);
		Intent intent = new Intent(item.context, NearByActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("name", match.getAccount().getFriendName());
		intent.putExtra("id", String.valueOf(match.getAccount().getId()));
		item.context.startActivity(intent);
	}
}
