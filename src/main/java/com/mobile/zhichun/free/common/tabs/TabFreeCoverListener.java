/*
 * Click handler on a TabFreeView that posts a ShowCover event to hide the cover, dismisses the
 * plus popup, then opens the add menu.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ShowCoverEvent;

import de.greenrobot.event.EventBus;

/**
 * 瞬间头像事件（和列表条目点击）监听器.
 */
class TabFreeCoverListener implements View.OnClickListener {

	/** 持有的对象. */
	final TabFreeView tabView;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 */
	TabFreeCoverListener(TabFreeView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onClick(View view) {
		// 关闭遮罩层
		ShowCoverEvent event = (ShowCoverEvent) BaseEvent.makeEvent(BaseEvent.EventType.ShowCover);
		// Sends 0 as the second parameter, where TabFindCoverListener sends 1 for the same event.
		event.setParameters(false, 0);
		EventBus.getDefault().post(event);
		
		// 头像修改
		tabView.plusPopup.dismiss();
		
		tabView.showAddMenu();
	}

}
