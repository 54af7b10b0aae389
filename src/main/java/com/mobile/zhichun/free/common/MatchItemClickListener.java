package com.mobile.zhichun.free.common;

import android.content.Intent;
import android.view.View;

import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.model.FreeMatch;

/**
 * 点击某个合拍好友: 去掉新标记并打开他的资料页.
 */
class MatchItemClickListener implements View.OnClickListener {
	final FreeMatchDateTimeItem item;
	final FreeMatch match;
	final MatchSucTipsItem tipsItem;

	MatchItemClickListener(FreeMatchDateTimeItem item, FreeMatch match, MatchSucTipsItem tipsItem) {
		this.item = item;
		this.match = match;
		this.tipsItem = tipsItem;
	}

	@Override
	public void onClick(View v) {
		match.setNewMatch(false);
		tipsItem.setBulletVisible(false);
		Intent intent = new Intent(item.getContext(), UserInfoActivity.class);
		intent.putExtra("id", match.getAccount().getId());
		item.getContext().startActivity(intent);
	}
}
