/*
 * Shows the location screen's delete button only while the keyword field has focus and holds
 * non-blank text after trimming. Otherwise it hides it, so a field holding only "  " hides it.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class LocationFocusListener implements View.OnFocusChangeListener
{
	final PostLoactionActivity activity;

	LocationFocusListener(PostLoactionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		String input = activity.keyWordEdit.getText().toString().trim();

		if (hasFocus && !TextUtils.isEmpty(input))
		{
			activity.deleteButton.setVisibility(View.VISIBLE);
		} else
		{
			activity.deleteButton.setVisibility(View.GONE);
		}
	}

}
