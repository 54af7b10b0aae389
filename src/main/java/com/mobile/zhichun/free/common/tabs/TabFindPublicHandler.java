/*
 * Message handler for a TabFindChildPublicView that, on message 1, ends the grid's pull-to-refresh
 * and posts a toast event with an error text; it ignores every other message.
 */
package com.mobile.zhichun.free.common.tabs;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;

import de.greenrobot.event.EventBus;

/**
 * 公众类的消息处理器.
 */
class TabFindPublicHandler extends Handler {

	/** 持有的对象. */
	final TabFindChildPublicView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFindPublicHandler(TabFindChildPublicView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String msgString;
		switch (msg.what) {
		case 1:
			// 网络问题
			tabView.pullGridView.onRefreshComplete();
			
			msgString = null;
			// Reads lastResult, not msg.obj, so the view must store the failing result before
			// sending message 1; status 412 or 401 shows the server's entity text, any other
			// status the generic network error string.
			if (tabView.lastResult.getStatus() == 412 || tabView.lastResult.getStatus() == 401) {
				msgString = tabView.lastResult.getEntity();
			} else {
				msgString = tabView.getResources().getString(R.string.network_error);
			}
			ToastEvent toast = (ToastEvent) BaseEvent.makeEvent(BaseEvent.EventType.Toast);
			toast.setParameters(msgString);
			EventBus.getDefault().post(toast);
			
			break;
		default:
			break;
		}
	}
	
}
