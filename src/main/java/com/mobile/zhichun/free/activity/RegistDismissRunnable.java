/*
 * Hides the second registration screen's loading dialog and does nothing else.
 */
package com.mobile.zhichun.free.activity;

class RegistDismissRunnable implements Runnable
{
	final RegistNextActivity activity;

	RegistDismissRunnable(RegistNextActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.loadingDialog.dismiss();
	}

}
