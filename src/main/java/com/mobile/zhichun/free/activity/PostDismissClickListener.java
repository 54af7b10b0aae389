/*
 * Dialog button for the post screen that just closes the dialog without touching the screen's
 * state.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class PostDismissClickListener implements DialogInterface.OnClickListener
{
	final PostActivity activity;

	PostDismissClickListener(PostActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
