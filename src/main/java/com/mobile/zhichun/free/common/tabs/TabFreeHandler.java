/*
 * Handles TabFreeView results: messages 0 and 1 check a Result in msg.obj and show short toasts on
 * failure, message 2 fills the page from the view's free object, and message 3 posts a toast event
 * for errorResult.
 */
package com.mobile.zhichun.free.common.tabs;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 瞬间的消息处理器.
 */
class TabFreeHandler extends Handler {

	/** 持有的对象. */
	final TabFreeView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFreeHandler(TabFreeView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Result result;
		String msgString;
		// Dismissed before the switch so every outcome, including unknown message codes, closes
		// the dialog.
		tabView.loadingDialog.dismiss();
		
		switch (msg.what) {
		case 0:
			// 来点瞬间
			result = (Result) msg.obj;
			// Only status 200 changes the view; 401 or 412 toasts the server's entity text and
			// anything else the generic network error.
			if (result.getStatus() == 200) {
				// 请求成功
				tabView.matchListView.setVisibility(View.GONE);
				tabView.friendLine.setVisibility(View.GONE);
				tabView.free.setStatus(3);
				
				tabView.updateEmpty(false);
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				ToastUtils.showShortToast(tabView.getContext(), result.getEntity());
			} else {
				ToastUtils.showShortToast(tabView.getContext(), tabView.getResources().getString(R.string.network_error));
			}
			
			break;
		case 1:
			// 保存备注
			result = (Result) msg.obj;
			
			if (result.getStatus() == 200) {
				// 请求成功，显示bar，各自相应的layout的显示
				tabView.free.setStatus(0);
				tabView.refreshStatusViews();
				
				String data = result.getEntity();
				// The entity is parsed as a JSON array of FreeMatch; an empty entity leaves the
				// grid and empty view untouched, while an empty or null list shows the empty view.
				if (!TextUtils.isEmpty(data)) {
					ArrayList<FreeMatch> matchList = (ArrayList<FreeMatch>) JSON.parseArray(data, FreeMatch.class);
					if (matchList != null && matchList.size() > 0) {
						tabView.updateFriendGridView(matchList);
						
						// 更新空占位视图
						tabView.updateEmpty(false);
					} else {
						// 没有数据
						tabView.updateEmpty(true);
					}
				}
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				ToastUtils.showShortToast(tabView.getContext(), result.getEntity());
			} else {
				ToastUtils.showShortToast(tabView.getContext(), tabView.getResources().getString(R.string.network_error));
			}
			
			break;
		case 2:
			// 从网络加载瞬间列表
			// 调用刷新完毕
			tabView.scrollView.onRefreshComplete();
			// Case 2 reads the remark, match, activity and post lists from tabView.free, so free
			// must be filled before this message is sent; firstLoad is set true on each such load.
			tabView.loadingDialog.dismiss();
			
			// 给出备注
			tabView.showRemark(tabView.free.getRemark());
			
			// 第一次加载
			tabView.firstLoad = true;
			
			// 本日缘分列表
			tabView.updateFriendGridView(tabView.free.getFreeMatchList());
			
			// 活动
			tabView.updateActivity(tabView.free.getUserActivityList());
			// 附近的推荐列表
			tabView.showRecommendList(tabView.free.getPostList());
			// 附近的照片
			tabView.showNearbyPhotoGridView(tabView.free.getNearByPostList());
			
			break;
		case 3:
			// 网络问题
			tabView.scrollView.onRefreshComplete();
			tabView.loadingDialog.dismiss();
			
			msgString = null;
			// The failure comes from errorResult on the view, not msg.obj; 412 or 401 shows its
			// entity text.
			if (tabView.errorResult.getStatus() == 412 || tabView.errorResult.getStatus() == 401) {
				msgString = tabView.errorResult.getEntity();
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
