/*
 * Applies a loaded activity to the detail screen. It hides the loading dialog, stores the activity
 * on the screen, then binds it to the views.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.UserActivity;

class ActDetailUserUpdater implements Runnable
{
	final ActDetailActivity detailActivity;
	final UserActivity userActivity;

	ActDetailUserUpdater(ActDetailActivity detailActivity,
			UserActivity userActivity)
	{
		this.detailActivity = detailActivity;
		this.userActivity = userActivity;
	}

	@Override
	public void run()
	{
		detailActivity.loadingDialog.dismiss();

		detailActivity.activity = userActivity;
		detailActivity.bindActivity(userActivity);
	}

}
