package com.mobile.zhichun.free.common;

import android.content.DialogInterface;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeleteLastFreeMatchEvent;

import de.greenrobot.event.EventBus;

/**
 * 确认删除整个时段: 列表去掉这一组.
 */
class DeleteDateTimeOkListener implements DialogInterface.OnClickListener {
	final FreeMatchDateTimeItem item;

	DeleteDateTimeOkListener(FreeMatchDateTimeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DeleteLastFreeMatchEvent event = (DeleteLastFreeMatchEvent) BaseEvent
				.makeEvent(BaseEvent.EventType.DeleteLastFreeMatch);
		event.setParameters(item.dateTime);
		EventBus.getDefault().post(event);
	}
}
