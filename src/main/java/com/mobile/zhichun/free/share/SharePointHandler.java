package com.mobile.zhichun.free.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * Receives the server's answer to a share report; a counted share shows the server's text, as the
 * post detail's share does.
 */
class SharePointHandler extends Handler {

	private final Context context;

	SharePointHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result) msg.obj;
		if (result != null && result.getStatus() == 200 && !TextUtils.isEmpty(result.getEntity())) {
			ToastUtils.showShortToast(context.getApplicationContext(), result.getEntity());
		}
	}
}
