/*
 * Keeps the phone field's delete button in step with typing: empty text hides it and any text
 * shows it. Unlike RegistFocusListener this does not trim, so spaces alone still show the button.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RegistTextWatcher implements TextWatcher
{
	final RegistFirstActivity activity;

	RegistTextWatcher(RegistFirstActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (TextUtils.isEmpty(s))
		{
			activity.deleteButton.setVisibility(View.GONE);
		} else
		{
			activity.deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

}
