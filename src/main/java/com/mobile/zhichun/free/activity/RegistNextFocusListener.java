/*
 * Shows the nickname delete button only while the nickname field has focus and holds non-blank
 * text after trimming. Otherwise it hides it, so whitespace alone keeps it hidden.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RegistNextFocusListener implements View.OnFocusChangeListener
{
	final RegistNextActivity activity;
	
	RegistNextFocusListener(RegistNextActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		String input = activity.nicknameInput.getText().toString().trim();

		if (hasFocus && !TextUtils.isEmpty(input))
		{
			activity.nicknameDelete.setVisibility(View.VISIBLE);
		} else
		{
			activity.nicknameDelete.setVisibility(View.GONE);
		}
	}
}
