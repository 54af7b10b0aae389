/*
 * Finishes a successful post. It hides the loading dialog and posts a RefreshPublic event on the
 * default EventBus so subscribers can reload their lists. It then toasts the server's message and
 * closes the post screen.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.RefreshPublicEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class PostSuccessRunnable implements Runnable
{
	final PostActivity activity;
	final Result result;

	PostSuccessRunnable(PostActivity activity, Result result)
	{
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run()
	{
		activity.loadingDialog.dismiss();

		// Notify the public pannel update list.
		EventBus.getDefault().post(
				(RefreshPublicEvent) BaseEvent.makeEvent(BaseEvent.EventType.RefreshPublic));

		// An empty entity skips the toast, but the screen still closes.
		if (!TextUtils.isEmpty(result.getEntity()))
		{
			ToastUtils.showShortToast(activity.getApplicationContext(),
					result.getEntity());
		}

		activity.finish();
	}

}
