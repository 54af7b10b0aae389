/*
 * Dialog choice on the second registration screen. It closes the dialog, records gender as
 * "female" and shows the localized woman label in the gender field.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.R;

class GenderFemaleClickListener implements DialogInterface.OnClickListener
{
	final RegistNextActivity activity;

	GenderFemaleClickListener(RegistNextActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		activity.gender = "female";
		activity.genderInput.setText(activity.getResources().getString(R.string.woman));
	}
}
