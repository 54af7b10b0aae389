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

/**
 * Loads all free matches of the user for AllMatchListActivity; on success they are shown, on any
 * other status a toast tells why. The loading dialog is closed either way.
 */
class LoadMatchesTask extends AsyncTask<String, Void, Result> {
	final AllMatchListActivity activity;

	LoadMatchesTask(AllMatchListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Result doInBackground(String... params) {
		return new HttpUtil().doGet(ConstantUtil.FREEMATCH_QUERY_URL);
	}

	@Override
	protected void onPostExecute(Result result) {
		activity.loadingDialog.dismiss();
		if (result != null && result.getStatus() == 200) {
			ArrayList<FreeMatch> matches = new ArrayList<FreeMatch>();
			if (result.getEntity() != null) {
				matches.addAll(JSON.parseArray(result.getEntity(), FreeMatch.class));
			}
			activity.showMatches(matches);
		} else if (result != null && (result.getStatus() == 412 || result.getStatus() == 401)) {
			ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getResources().getString(R.string.network_error));
		}
	}
}
