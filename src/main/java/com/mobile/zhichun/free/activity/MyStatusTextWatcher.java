/*
 * Keeps the status remark within EditMyStatusActivity.MAX_REMARK_LENGTH. It shows how many
 * characters remain and warns once when the limit is reached.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;

class MyStatusTextWatcher implements TextWatcher{

	final EditMyStatusActivity activity;
	
	MyStatusTextWatcher(EditMyStatusActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			activity.countText.setText(String.valueOf(EditMyStatusActivity.MAX_REMARK_LENGTH));
		} else {
			// For example, if the limit were 30 and 12 characters were typed, free is 18 and the
			// counter shows 18.
			int free = EditMyStatusActivity.MAX_REMARK_LENGTH - s.length();
			if (free <= EditMyStatusActivity.MAX_REMARK_LENGTH && free > 0) {
				activity.countText.setText(String.valueOf(EditMyStatusActivity.MAX_REMARK_LENGTH - s.length()));
			}else{
				// When free reaches 0 or less, isEdited makes sure the warning text and toast
				// appear only the first time in the activity's life.
				if(!activity.isEdited){
					activity.isEdited = true;
					activity.countText.setText(activity.getResources().getString(R.string.status_at_most_thirty));
					ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.status_at_most_thirty));
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Cuts the text back to the limit. The recursive call this triggers sees exactly the limit
		// and leaves it alone, and the cursor goes after the kept text.
		if(!TextUtils.isEmpty(text) && text.length() > EditMyStatusActivity.MAX_REMARK_LENGTH){
			activity.remarkEdit.setText(text.subSequence(0, EditMyStatusActivity.MAX_REMARK_LENGTH));
			activity.remarkEdit.setSelection(EditMyStatusActivity.MAX_REMARK_LENGTH);
		}
	}

}
