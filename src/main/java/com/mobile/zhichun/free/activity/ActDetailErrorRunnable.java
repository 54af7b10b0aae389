/*
 * Reports a failed activity-detail load. It hides the loading dialog. For status 412 or 401 it
 * toasts the server's own text and closes the screen. Any other status gets a generic
 * network-error toast and the screen stays open.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class ActDetailErrorRunnable implements Runnable
{
	final ActDetailActivity activity;
	final Result result;

	ActDetailErrorRunnable(ActDetailActivity activity, Result result)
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
			
			activity.finish();
		} else
		{
			// Error!
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.network_error));
		}

	}

}
