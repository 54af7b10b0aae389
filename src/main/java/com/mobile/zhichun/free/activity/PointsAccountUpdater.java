/*
 * Applies a freshly loaded account to the points screen. It hides the loading dialog, stores the
 * account, then refreshes the points display from it.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.Account;

class PointsAccountUpdater implements Runnable
{
	final PointsActivity activity;
	final Account account;

	PointsAccountUpdater(PointsActivity activity, Account account)
	{
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void run()
	{
		activity.loadingDialog.dismiss();

		activity.account = account;

		activity.refreshPoints();
	}

}
