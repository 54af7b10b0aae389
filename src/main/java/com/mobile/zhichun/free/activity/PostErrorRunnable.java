/*
 * Reports a failed post. It hides the loading dialog. It then toasts the server's text for status
 * 412 or 401, or a generic network-error text for any other status. The post screen stays open for
 * another try.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

class PostErrorRunnable implements Runnable
{
	final PostActivity activity;
	final Result result;

	PostErrorRunnable(PostActivity activity, Result result)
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
