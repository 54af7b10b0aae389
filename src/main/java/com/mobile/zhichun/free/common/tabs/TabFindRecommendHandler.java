/*
 * Merges posts fetched for a TabFindChildRecommendView into its list on message 0 and posts a
 * toast event on message 1; it reads reloading, pendingPosts, hasMore and lastResult from the view
 * and writes untilDate and sinceDate back.
 */
package com.mobile.zhichun.free.common.tabs;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;
import com.mobile.zhichun.free.model.Post;

import de.greenrobot.event.EventBus;

/**
 * 推荐类的消息处理器.
 */
class TabFindRecommendHandler extends Handler {

	/** 持有的对象. */
	final TabFindChildRecommendView tabView;
	
	/**
	 * 构造
	 * 
	 * @param tabView 对象
	 */
	TabFindRecommendHandler(TabFindChildRecommendView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String msgString;
		switch (msg.what) {
		case 0:
			// 从网络加载推荐列表
			// 调用刷新完毕，判断reloading
			tabView.pullListView.onRefreshComplete();
			
			// On a reload the list is emptied and the adapter updated first, so the pending posts
			// below become the whole list.
			if (tabView.reloading) {
				// 清空原数据
				tabView.posts.clear();
				tabView.adapter.setPosts(tabView.posts);
				tabView.reloading = false;
			}
			
			// An empty or null result leaves both date bounds unchanged.
			if (tabView.pendingPosts != null && tabView.pendingPosts.size() > 0) {
				int size = tabView.pendingPosts.size();
				if (tabView.hasMore) {
					// With hasMore set, 10 or more pending posts replace the list (10 new over 30
					// old leave 10); fewer, say 4, go ahead of the 30, giving 34.
					if (size >= 10) {
						// 将原数据清空，以新的数据为准
						tabView.posts.clear();
						tabView.posts.addAll(tabView.pendingPosts);
					} else {
						// 将原数据插到表头
						tabView.posts.addAll(0, tabView.pendingPosts);
					}
					
					tabView.adapter.setPosts(tabView.posts);
				} else {
					tabView.posts.addAll(tabView.pendingPosts);
					tabView.adapter.setPosts(tabView.posts);
				}

				// 更新最老最新时间
				int total = tabView.posts.size();
				// These two bounds are what the refresh listener sends back when it asks for newer
				// and older pages.
				tabView.untilDate = ((Post) tabView.posts.get(0)).getRecommendTime();
				tabView.sinceDate = ((Post) tabView.posts.get(total - 1)).getRecommendTime();
			}
			
			break;
		case 1:
			// 网络问题
			tabView.pullListView.onRefreshComplete();
			
			msgString = null;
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
