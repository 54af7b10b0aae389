/*
 * Watches the nickname field. Whenever the text reaches the limit, it posts a ToastEvent carrying
 * the status_at_most_thirty string on the default EventBus.
 */
package com.mobile.zhichun.free.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;

import de.greenrobot.event.EventBus;

class NicknameTextWatcher implements TextWatcher{

	final EditNicknameDialog.EditNicknameDialogBuilder builder;
	
	NicknameTextWatcher(EditNicknameDialog.EditNicknameDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(s)) {
			// 昵称最多30个字
			if(s.length() >= EditNicknameDialog.EditNicknameDialogBuilder.MAX_LENGTH) {
				ToastEvent te = (ToastEvent)BaseEvent.makeEvent(BaseEvent.EventType.Toast);
				te.setParameters(builder.context.getResources().getString(R.string.status_at_most_thirty));
				EventBus.getDefault().post(te);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
