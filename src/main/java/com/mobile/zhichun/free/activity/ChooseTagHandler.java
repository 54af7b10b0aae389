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

/**
 * Result of posting the chosen tags: on success they are stored in the user data and the main
 * screen opens; otherwise a toast tells why and the user stays on the screen.
 */
class ChooseTagHandler extends Handler {

	final ChooseTagActivity activity;

	ChooseTagHandler(ChooseTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result) msg.obj;
		if (result.getStatus() == HttpURLConnection.HTTP_OK) {
			SysEnv.USER_DATA.setTags(JsonSerializeUtil.toJsonExcluding(
					activity.selectedTags, Tag.class, new String[] { "choosed" }));
			UserDataUtil.updateUserData(activity.getApplicationContext(), SysEnv.USER_DATA);
			EventBus.getDefault().post(BaseEvent.makeEvent(EventType.EditTag));
			activity.gotoMain();
		} else if (result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED
				|| result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getResources().getString(R.string.network_error));
		}
	}
}
