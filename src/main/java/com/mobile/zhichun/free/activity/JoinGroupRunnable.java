/*
 * Completes a successful activity creation. It closes the dialog, posts RefreshFree, and parses
 * the reply entity as a UserActivity. It then builds an IM Group from the embedded group, caches
 * it in AppContext, asks RongIM to join it, and opens the new activity's detail page.
 */
package com.mobile.zhichun.free.activity;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class JoinGroupRunnable implements Runnable {

	final CreateActActivity activity;
	final Result result;

	JoinGroupRunnable(CreateActActivity act, Result result) {
		this.activity = act;
		this.result = result;
	}

	@Override
	public void run() {
		activity.loadingDialog.dismiss();
		EventBus.getDefault().post(
				BaseEvent.makeEvent(BaseEvent.EventType.RefreshFree));
		UserActivity actInfo = JSON.parseObject(result.getEntity(),
				UserActivity.class);
		MyGroup group = actInfo.getGroup();
		String id = String.valueOf(group.getGroupId());
		String name = group.getGroupName();
		// A null group URL gives a null Uri rather than passing null to Uri.parse.
		Uri uri = group.getGroupUrl() == null?null:Uri.parse(group.getGroupUrl());
		Group newGroup = new Group(id, name, uri);
		AppContext.getInstance().putGroup(newGroup);
		// The join reports back through JoinGroupCallback, and the detail page opens without
		// waiting for that result.
		RongIM.getInstance()
				.getRongIMClient()
				.joinGroup(newGroup.getId(), newGroup.getName(),
						new JoinGroupCallback(this));
		activity.openActDetail(actInfo.getActivityId());
	}

}
