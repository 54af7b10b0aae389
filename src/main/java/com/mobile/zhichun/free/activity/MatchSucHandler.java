package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.CancelFreeEvent;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 空闲详情页的结果：0 为匹配列表（MatchLoadTask），1 为取消空闲（/free/cancel）
 */
class MatchSucHandler extends Handler {
	final MatchSucListActivity activity;

	MatchSucHandler(MatchSucListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressDialog.dismiss();
		Result result = (Result) msg.obj;
		if (result == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			if (result.getStatus() == 200) {
				List<FreeMatch> list = JSON.parseArray(result.getEntity(), FreeMatch.class);
				activity.matches.clear();
				if (list != null) {
					activity.matches.addAll(list);
				}
				activity.matchAdapter.setMatches(activity.matches);
			} else {
				showError(result);
			}
			break;
		case 1:
			if (result.getStatus() == 200) {
				// 取消成功：日历上同一天同一时段的空闲跟着更新，然后关闭本页
				activity.freeEvent.setResult(0);
				CancelFreeEvent event = (CancelFreeEvent) BaseEvent.makeEvent(BaseEvent.EventType.CancelFree);
				event.setParameters(activity.freeEvent);
				EventBus.getDefault().post(event);
				activity.finish();
			} else {
				showError(result);
			}
			break;
		default:
			break;
		}
	}

	private void showError(Result result) {
		if (result.getStatus() == 412 || result.getStatus() == 401) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
		}
	}
}
