package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeleteLastFreeMatchEvent;
import com.mobile.zhichun.free.model.FreeMatch;

import de.greenrobot.event.EventBus;

/**
 * 确认删除一个合拍好友: 从本组去掉; 删掉最后一个时整组从列表去掉.
 */
class DeleteMatchOkListener implements DialogInterface.OnClickListener {
	final FreeMatchDateTimeItem item;
	final FreeMatch match;
	final View view;

	DeleteMatchOkListener(FreeMatchDateTimeItem item, FreeMatch match, View view) {
		this.item = item;
		this.match = match;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		item.matches.remove(match);
		item.matchList.removeView(view);
		if (item.matches.isEmpty()) {
			DeleteLastFreeMatchEvent event = (DeleteLastFreeMatchEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.DeleteLastFreeMatch);
			event.setParameters(item.dateTime);
			EventBus.getDefault().post(event);
		} else {
			// 重新填充, 人数和分隔线随之更新
			item.setMatches(item.matches);
		}
	}
}
