/*
 * Click handler on a TabFindView that posts a ShowCover event to hide the cover layer, dismisses
 * the post popup and then opens the photo-post dialog.
 */
package com.mobile.zhichun.free.common.tabs;

import android.view.View;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ShowCoverEvent;

import de.greenrobot.event.EventBus;

/**
 * 发布时的遮罩层监听器，包括发布按钮的popup选择项点击，和遮罩层点击
 */
class TabFindCoverListener implements View.OnClickListener {

	/** 持有的对象. */
	final TabFindView tabView;
	
	/**
	 * 构造.
	 * 
	 * @param tabView 持有的对象
	 */
	TabFindCoverListener(TabFindView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onClick(View view) {
		// 关闭遮罩层
		ShowCoverEvent event = (ShowCoverEvent) BaseEvent.makeEvent(BaseEvent.EventType.ShowCover);
		// Passes 1 as the second argument, where TabFreeCoverListener passes 0 for the same event
		// type.
		event.setParameters(false, 1);
		EventBus.getDefault().post(event);
		
		// 图片发布
		tabView.postPopup.dismiss();
		
		tabView.showPostPhotoDialog();
	}
}
