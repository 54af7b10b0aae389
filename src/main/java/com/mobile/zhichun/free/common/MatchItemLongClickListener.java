package com.mobile.zhichun.free.common;

import android.view.View;

import com.mobile.zhichun.free.model.FreeMatch;

/**
 * 长按某个合拍好友: 询问是否删除.
 */
class MatchItemLongClickListener implements View.OnLongClickListener {
	final FreeMatchDateTimeItem item;
	final FreeMatch match;

	MatchItemLongClickListener(FreeMatchDateTimeItem item, FreeMatch match) {
		this.item = item;
		this.match = match;
	}

	@Override
	public boolean onLongClick(View v) {
		item.showDeleteMatchDialog(match, v);
		// Consumed, so the row's click does not follow the long press.
		return true;
	}
}
