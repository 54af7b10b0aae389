/*
 * Listens for the photo fragment's download. On success it keeps the downloaded Uri in
 * thumbnailUri; a download error is ignored.
 */
package com.mobile.zhichun.free.activity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener
{
	final PhotoActivity activity;

	PhotoDownloadCallback(PhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDownloaded(Uri uri)
	{
		activity.thumbnailUri = uri;
	}

	@Override
	public void onDownloadError()
	{

	}

}
