package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 解散活动群：POST /group/dismiss/{groupId}。成功后退出融云群、关闭会话页和本页；失败时提示。
 */
class GroupDismissTask extends AsyncTask<Void, Void, Result> {
	final GroupDetailActivity activity;
	final String groupId;

	GroupDismissTask(GroupDetailActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	protected Result doInBackground(Void... params) {
		return new HttpUtil().doPost(ConstantUtil.DISSOLVE_ACT_GROUP_URL + "/" + groupId, "");
	}

	@Override
	protected void onPostExecute(Result result) {
		activity.loadingDialog.dismiss();
		if (result != null && result.getStatus() == 200) {
			EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.FinishConversitonActivity));
			activity.quitRongGroup();
			activity.finish();
		} else if (result != null && (result.getStatus() == 412 || result.getStatus() == 401)) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
		}
	}
}
