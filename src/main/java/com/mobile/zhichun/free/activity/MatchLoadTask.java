package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;

/**
 * 按日期和时段查询这个空闲的匹配（GET /free/queryByTime/{date}/{timeStart}），结果以 what=0 交给页面的 handler
 */
class MatchLoadTask extends AsyncTask<String, Void, Result> {
	final MatchSucListActivity activity;

	MatchLoadTask(MatchSucListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Result doInBackground(String... params) {
		return new HttpUtil().doGet(ConstantUtil.QUERY_FREE_MATCH_URL + activity.freeEvent.getFreeDate() + "/"
				+ activity.freeEvent.getFreeTimeStart());
	}

	@Override
	protected void onPostExecute(Result result) {
		activity.handler.obtainMessage(0, result).sendToTarget();
	}
}
