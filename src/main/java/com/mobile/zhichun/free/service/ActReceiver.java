/*
 * Broadcast receiver that turns an ACTION_ACT intent into a system notification for an activity.
 * onReceive reads the activity id, title and promoter from extras and passes them to
 * showActNotification. That method appends the id to a "-"-separated list in preferences, then
 * posts a notification whose tap opens ActDetailActivity with the same id.
 */
package com.mobile.zhichun.free.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActDetailActivity;
import com.mobile.zhichun.free.util.PreferenceUtils;

public class ActReceiver extends BroadcastReceiver {
	public static final String ACTION_ACT = "COM_ZHICHUN_FREE_ACTION_ACT";

	public static final String ACT_TITLE = "acttitle";
	public static final String ACT_PROMOTER = "actpromoter";
	public static final String ACT_SPLIT = "-";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (ACTION_ACT.equals(action)) {
			// The id arrives as a string but must parse as an int later; a missing or non-numeric
			// id makes Integer.valueOf throw NumberFormatException after the id has already been
			// recorded.
			String id = intent.getStringExtra("actid");
			String actTitle = intent.getStringExtra(ACT_TITLE);
			String actPromoter = intent.getStringExtra(ACT_PROMOTER);
			showActNotification(context, id, actTitle, actPromoter);
		}
	}

	private void showActNotification(Context context, String notice_id, String actTitle,
			String actPromoter) {

		// 记录已通知的活动编号，以"-"分隔
		String notice_id_list = PreferenceUtils.getStringPreference(context,
				"zhichun",
				"act_id_list", null);
		// The first id is stored alone and later ids are appended, e.g. stored "12" plus id 15
		// gives "12-15"; an id that arrives twice is appended twice.
		if (TextUtils.isEmpty(notice_id_list)) {
			PreferenceUtils.putStringPreference(context,
					"zhichun",
					"act_id_list", notice_id);
		} else {
			PreferenceUtils.putStringPreference(context,
					"zhichun",
					"act_id_list", notice_id_list + ACT_SPLIT
							+ notice_id);
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification.icon = R.drawable.app_icon;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		String notice_msg = String
				.format(context.getResources().getString(R.string.act_tips),
						actPromoter);
		Intent intent = new Intent(context, ActDetailActivity.class);
		intent.putExtra("actid", notice_id);
		// NEW_TASK is required to start an activity from a receiver's context, which has no task
		// of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Using the activity id as request code keeps one PendingIntent per activity, and
		// FLAG_UPDATE_CURRENT refreshes its extras when the same id is notified again.
		PendingIntent pendIntent = PendingIntent.getActivity(context, Integer.valueOf(notice_id).intValue(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, actTitle, notice_msg,
				pendIntent);

		// The notification id is also the activity id, so a second notice for the same activity
		// replaces the first instead of adding another.
		manager.notify(Integer.valueOf(notice_id).intValue(), notification);

	}

}
