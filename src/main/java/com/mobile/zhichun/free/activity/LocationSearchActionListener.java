/*
 * Runs the location search when the keyboard's search action fires or an Enter key event arrives,
 * and returns true to consume it. Other editor actions return false so default handling continues.
 */
package com.mobile.zhichun.free.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LocationSearchActionListener implements TextView.OnEditorActionListener
{
	final PostLoactionActivity activity;

	LocationSearchActionListener(PostLoactionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
		{
			activity.search();
			return true;
		}
		
		return false;
	}

}
