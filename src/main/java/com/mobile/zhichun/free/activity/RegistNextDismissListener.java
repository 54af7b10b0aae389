/*
 * Dialog button on the second registration screen that only closes the dialog, changing no fields.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class RegistNextDismissListener implements DialogInterface.OnClickListener
{
	final RegistNextActivity activity;

	RegistNextDismissListener(RegistNextActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
