package com.mobile.zhichun.free.common.tabs;

import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;

/**
 * 服务器上的联系人已取回: 显示并存库, 再从库重载并比对通讯录.
 */
class ShowRelationsRunnable implements Runnable {
	final TabContactView tabView;
	final ArrayList<Relation> relations;

	ShowRelationsRunnable(TabContactView tabView, ArrayList<Relation> relations) {
		this.tabView = tabView;
		this.relations = relations;
	}

	@Override
	public void run() {
		if (relations != null) {
			tabView.showRelations(relations, true);
		}
		// Runs after the save, so phone numbers already known are not uploaded again.
		tabView.reloadAll();
	}
}
