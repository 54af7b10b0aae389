package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.UserActivity;

import java.util.ArrayList;

/**
 * 空闲详情页：活动列表加载完成后在 UI 线程显示
 */
class ActivitiesLoadedRunnable implements Runnable {
	final MatchSucListActivity activity;
	final ArrayList<UserActivity> activities;

	ActivitiesLoadedRunnable(MatchSucListActivity activity, ArrayList<UserActivity> activities) {
		this.activity = activity;
		this.activities = activities;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		activity.updateActivities(activities);
	}
}
