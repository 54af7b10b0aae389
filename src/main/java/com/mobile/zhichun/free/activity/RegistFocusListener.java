/*
 * Shows the phone field's delete button only while the field has focus and holds non-blank text
 * after trimming. On a focus change with lost focus or blank text, it hides it.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RegistFocusListener implements View.OnFocusChangeListener
{
	final RegistFirstActivity activity;

	RegistFocusListener(RegistFirstActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		String input = activity.phoneInput.getText().toString().trim();

		if (hasFocus && !TextUtils.isEmpty(input))
		{
			activity.deleteButton.setVisibility(View.VISIBLE);
		} else
		{
			activity.deleteButton.setVisibility(View.GONE);
		}
	}
}
