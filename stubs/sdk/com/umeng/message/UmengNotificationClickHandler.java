// Stand-in for the Umeng push SDK click handler (com.umeng.message.UmengNotificationClickHandler): plain replacement, not the real SDK.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public UmengNotificationClickHandler() {
	}

	/**
	 * Starts the app's launcher activity.
	 */
	public void launchApp(Context context, UMessage msg) {
		if (context == null) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Starts the activity named by the message, if any.
	 */
	public void openActivity(Context context, UMessage msg) {
		if (context == null || msg == null || TextUtils.isEmpty(msg.activity)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context, msg.activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
