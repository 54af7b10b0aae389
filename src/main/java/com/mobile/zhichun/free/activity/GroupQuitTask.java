package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import de.greenrobot.event.EventBus;

/**
 * Posts a quit request for the group. The String[] parameter is not used; the group id comes from
 * the constructor.
 */
class GroupQuitTask extends AsyncTask {
	final GroupDetailActivity activity;
	final String groupId;

	GroupQuitTask(GroupDetailActivity activity, String s) {
		super();
		this.activity = activity;
		groupId = s;
	}

	protected Object doInBackground(Object aobj[]) {
		return quitGroup((String[]) aobj);
	}

	protected Result quitGroup(String as[]) {
		HttpUtil httputil = new HttpUtil();
		String s = "/group/quit/" + groupId;
		String s1 = "";
		// The request is sent with an empty body; the id travels in the path.
		Result httpResult = httputil.doPost(s, s1);
		if (httpResult.getStatus() == 200) {
			EventBus eventbus = EventBus.getDefault();
			BaseEvent baseevent = BaseEvent.makeEvent(BaseEvent.EventType.FinishConversitonActivity);
			eventbus.post(baseevent);
			// On success, open conversation screens are told to close, and then this activity
			// finishes. The call is made from the background thread.
			activity.finish();
		} else {
			String s2 = "退出失败：" + httpResult.getEntity();
			Log.i("zj", s2);
		}
		// Always returns null, so nothing reaches onPostExecute.
		return null;
	}
}
