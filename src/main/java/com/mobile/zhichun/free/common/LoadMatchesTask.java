package com.mobile.zhichun.free.common;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * 加载该日程时段的合拍好友, 结果交给日程单元的handler.
 */
class LoadMatchesTask extends AsyncTask<String, Void, ArrayList<FreeMatch>> {
	final FreeItem item;
	private final String freeDate;
	private final Integer freeTimeStart;

	LoadMatchesTask(FreeItem item) {
		this.item = item;
		// Read on the UI thread, before the work starts.
		this.freeDate = item.free.getFreeDate();
		this.freeTimeStart = item.free.getFreeTimeStart();
	}

	@Override
	protected ArrayList<FreeMatch> doInBackground(String... params) {
		Result result = new HttpUtil().doGet(ConstantUtil.QUERY_FREE_MATCH_URL + freeDate + "/" + freeTimeStart);
		if (result != null && result.getStatus() == 200 && result.getEntity() != null
				&& result.getEntity().length() > 0) {
			return new ArrayList<FreeMatch>(JSON.parseArray(result.getEntity(), FreeMatch.class));
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<FreeMatch> matches) {
		// A failed load leaves the current matches as they are.
		if (matches != null) {
			item.handler.obtainMessage(FreeItem.REFRESH, matches).sendToTarget();
		}
	}
}
