package com.mobile.zhichun.free.common.tabs;

import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Relation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 通讯录新号码上传后: 返回的联系人存库, 列表从库重载, 并标记有新朋友.
 */
class ShowNewFriendsRunnable implements Runnable {
	final TabContactView tabView;
	final ArrayList<Relation> relations;

	ShowNewFriendsRunnable(TabContactView tabView, ArrayList<Relation> relations) {
		this.tabView = tabView;
		this.relations = relations;
	}

	@Override
	public void run() {
		if (relations == null || relations.size() == 0) {
			return;
		}
		DBManager.getInstance(tabView.getContext()).insertRelations(relations);
		// The uploaded numbers are in the DB now, so the phone query finds nothing more to upload.
		tabView.reloadAll();
		EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.NewFriends));
	}
}
