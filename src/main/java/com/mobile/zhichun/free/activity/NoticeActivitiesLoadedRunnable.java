package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.UserActivity;

import java.util.ArrayList;

/**
 * 通知页：活动列表加载完成后在 UI 线程显示
 */
class NoticeActivitiesLoadedRunnable implements Runnable {
	final NoticeActivity activity;
	final ArrayList<UserActivity> activities;

	NoticeActivitiesLoadedRunnable(NoticeActivity activity, ArrayList<UserActivity> activities) {
		this.activity = activity;
		this.activities = activities;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		activity.activities = activities;
		activity.updateActivities(activities);
		activity.updateActEmptyState();
	}
}
