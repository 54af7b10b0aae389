/*
 * Text watcher on the share dialog's content field. Whenever the text length reaches
 * MAX_TEXT_LENGTH, it posts a Toast event with the share_free_at_most_twenty message through the
 * default EventBus.
 */
package com.mobile.zhichun.free.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ShareDialog.ShareDialogBuilder;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;

import de.greenrobot.event.EventBus;

class ShareContentWatcher implements TextWatcher {
	final ShareDialogBuilder builder;
	ShareContentWatcher(ShareDialogBuilder builder){
		this.builder = builder;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check runs on every change, so a new toast event is posted when the text reaches 20
		// characters and again after each later edit that leaves 20 or more.
		if(!TextUtils.isEmpty(s) && s.length()>=ShareDialogBuilder.MAX_TEXT_LENGTH){
	        ToastEvent toastEvent = (ToastEvent) BaseEvent.makeEvent(BaseEvent.EventType.Toast);
	        toastEvent
	                .setParameters(builder.context.getResources().getString(R.string.share_free_at_most_twenty));
	        EventBus.getDefault().post(toastEvent);
		}
	}

}
