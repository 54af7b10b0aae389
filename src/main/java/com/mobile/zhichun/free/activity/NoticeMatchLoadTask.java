package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知页：查询全部匹配（GET /free/queryFreeMatch），按日期时段分组显示
 */
class NoticeMatchLoadTask extends AsyncTask<String, Void, Result> {
	final NoticeActivity activity;

	NoticeMatchLoadTask(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Result doInBackground(String... params) {
		return new HttpUtil().doGet(ConstantUtil.FREEMATCH_QUERY_URL);
	}

	@Override
	protected void onPostExecute(Result result) {
		activity.progressDialog.dismiss();
		if (result.getStatus() == 200) {
			List<FreeMatch> list = JSON.parseArray(result.getEntity(), FreeMatch.class);
			activity.matches = list == null ? new ArrayList<FreeMatch>() : new ArrayList<FreeMatch>(list);
			activity.showMatchesByDate(activity.matches);
			activity.updateMatchEmptyState();
		} else if (result.getStatus() == 412 || result.getStatus() == 401) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
		}
	}
}
