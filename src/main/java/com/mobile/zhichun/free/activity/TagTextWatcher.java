/*
 * Watches the tag input. Each change shows the delete button when there is text and hides it when
 * the field is empty. After each edit, a length toast appears once the text reaches 20 characters.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;

class TagTextWatcher implements TextWatcher
{
	final PostTagActivity activity;

	TagTextWatcher(PostTagActivity activity)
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
		// The check is >= 20 and does not cut the text, so each further edit at 20 or more
		// characters, e.g. typing a 21st, toasts again.
		if (!TextUtils.isEmpty(s.toString())
				&& s.toString().length() >= 20)
		{
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.post_tag_at_most_length_seven));
		}

	}

}
