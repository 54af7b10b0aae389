/*
 * Reports a failed points request. It hides the loading dialog. It then toasts the server's text
 * for status 412 or 401, or a generic network-error text for any other status. The screen stays
 * open.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class PointsErrorRunnable implements Runnable
{
	final PointsActivity activity;
	final Result result;

	PointsErrorRunnable(PointsActivity activity, Result result)
	{
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run()
	{
		activity.loadingDialog.dismiss();

		if (result.getStatus() == 412 || result.getStatus() == 401)
		{
			ToastUtils.showShortToast(activity.getApplicationContext(),
					result.getEntity());
		} else
		{
			// Error!
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.network_error));
		}

	}

}
