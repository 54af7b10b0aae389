/*
 * Handles the reply to saving tags, treating every message as a Result. On HTTP 200 it serializes
 * activity.newTags to JSON, stores it in the shared user data, saves that data and posts EditTag.
 * A 412 or 401 shows the server text, and other statuses show the network error. It neither closes
 * a dialog nor finishes the screen.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class TagHandler extends Handler {

	final EditTagActivity activity;

	TagHandler(EditTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result) msg.obj;
		if (result.getStatus() == HttpURLConnection.HTTP_OK) {

			// The "choosed" field of each Tag is left out of the JSON, so only the other fields
			// are saved.
			String tagJson = JsonSerializeUtil.toJsonExcluding(
					activity.newTags, Tag.class, new String[]{"choosed"});
			SysEnv.USER_DATA.setTags(tagJson);
			UserDataUtil.updateUserData(activity.getApplicationContext(),
					SysEnv.USER_DATA);

			EventBus.getDefault().post(
					BaseEvent.makeEvent(EventType.EditTag));

		} else if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
				|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			ToastUtils
					.showShortToast(activity, result.getEntity());
		} else {
			ToastUtils.showShortToast(activity, activity
					.getResources().getString(R.string.network_error));
		}

	}

}
