package com.mobile.zhichun.free.game;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the contacts read from the phone book once the query has filled the relations.
 */
class ContactLoadHandler extends Handler {
	final ChooseContactToPlayActiviy activity;

	ContactLoadHandler(ChooseContactToPlayActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.loadingDialog.dismiss();
			activity.showRelations(activity.relations);
		}
	}
}
