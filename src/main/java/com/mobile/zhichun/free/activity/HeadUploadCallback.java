/*
 * Listens to a head image upload for the detail screen. Only errors act, and they are passed to
 * the UI thread to show a toast; success and cancel do nothing.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.Result;

import app.task.HeadUploadTask;

class HeadUploadCallback implements HeadUploadTask.UploadListener {

	final MeDetailActivity activity;

	HeadUploadCallback(final MeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(Result result) {
		this.activity.runOnUiThread(new UploadErrorRunnable(this, result));
	}

	@Override
	public void onCancelled() {
		
	}

}
