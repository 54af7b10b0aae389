/*
 * Shows the tag screen's delete button only while the content field has focus and holds non-blank
 * text after trimming. Otherwise it hides it, so "  " keeps it hidden.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class TagFocusListener2 implements View.OnFocusChangeListener
{
	final PostTagActivity activity;

	TagFocusListener2(PostTagActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		String input = activity.contentEdit.getText().toString().trim();

		if (hasFocus && !TextUtils.isEmpty(input))
		{
			activity.deleteButton.setVisibility(View.VISIBLE);
		} else
		{
			activity.deleteButton.setVisibility(View.GONE);
		}
	}

}
