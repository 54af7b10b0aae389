/*
 * Dialog choice for one image slot on the post screen. It closes the dialog, then deletes the
 * image at the stored position.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class PostItemActionClickListener implements DialogInterface.OnClickListener
{
	final PostActivity activity;
	final int position;

	PostItemActionClickListener(PostActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		activity.deleteSlotImage(position);
	}

}
