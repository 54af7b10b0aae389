/*
 * Dialog button for the official notice list that only dismisses the dialog. It changes neither
 * the database nor the list.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class NoticeCancelClickListener implements DialogInterface.OnClickListener
{
	final NoticeOfficialListActivity activity;

	NoticeCancelClickListener(NoticeOfficialListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
	}
	
}
