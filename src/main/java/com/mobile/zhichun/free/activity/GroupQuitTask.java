/*
 * Background task that posts an empty body to the group quit endpoint for the held `groupId`. On
 * 200 it posts a `FinishConversitonActivity` event on the default EventBus and finishes the group
 * detail activity; otherwise it logs the entity text. It returns null either way.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import de.greenrobot.event.EventBus;

class GroupQuitTask extends AsyncTask {
	final GroupDetailActivity activity;
	final String groupId;

	GroupQuitTask(GroupDetailActivity activity, String groupId) {
		super();
		this.activity = activity;
		this.groupId = groupId;
	}

	protected Object doInBackground(Object params[]) {
		return quitGroup((String[]) params);
	}

	protected Result quitGroup(String params[]) {
		HttpUtil httpUtil = new HttpUtil();
		// The id comes from the constructor field, not the execute parameters; e.g. `groupId` "42"
		// posts to /group/quit/42.
		Result httpResult = httpUtil.doPost("/group/quit/" + groupId, "");
		if (httpResult.getStatus() == 200) {
			EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.FinishConversitonActivity));
			activity.finish();
		} else {
			Log.i("zj", "退出失败：" + httpResult.getEntity());
		}
		return null;
	}
}
