/*
 * Keeps one app-wide instance that groups incoming push messages by sender and shows them as a
 * single system notification. init must run once with a context; until then getInstance returns
 * null. Each received message is first added to the in-memory contact list, and then the
 * notification is rebuilt from the whole list. Its title and text sum up one sender or many, and
 * tapping it opens MainActivity. The notification id is always the same, so each new message
 * replaces the previous notification, and clearNotifications removes it together with the cache.
 */
package com.mobile.zhichun.free.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.MainActivity;

import io.rong.common.RLog;
import io.rong.notification.PushNotificationContact;
import io.rong.notification.PushNotificationMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 通知栏显示的管理类
 **/
public class PushNotificationManager extends ContextWrapper {
    private final static String TAG = "PushNotificationManager";

    private final int minHoneycombSdk = 11;
    /**
     * Used as the notification id in every notify and cancel call, so this class shows at most one
     * notification at a time.
     */
    private final int unusedCount = 0;
    private static PushNotificationManager instance = null;

    /**
     * Holds one entry per sender id, each with that sender's message texts. Only
     * clearNotifications empties it.
     */
    private ArrayList<PushNotificationContact> contacts = new ArrayList<PushNotificationContact>();

    public PushNotificationManager(Context base) {
        super(base);
    }

    /**
     * Later calls are ignored, so the context passed first is the one kept.
     */
    public static void init(Context context) {
        if (instance == null)
            instance = new PushNotificationManager(context);//实例化
    }

    public static PushNotificationManager getInstance() {
            return instance;
    }

    /**
     * Caching must come before sending, because the title and text are computed from the updated
     * contact list.
     */
    public void onReceiveMessage(PushNotificationMessage message) {//收到消息时缓存并显示在通知栏
        RLog.i(this, "onReceiveMessage", message.getTargetId() + "|" + message.getTargetUserName());
        cacheMessage(message);
        sendNotification(message, false);
    }

    /**
     * Differs from onReceiveMessage only in passing true as the background flag to
     * sendNotification.
     */
    public void onReceiveMessageQuietly(PushNotificationMessage message) {//收到消息时缓存并显示在通知栏
        RLog.i(this, "onReceiveMessage", message.getTargetId() + "|" + message.getTargetUserName());
        cacheMessage(message);
        sendNotification(message, true);
    }

    /**
     * Emptying the cache makes the next message start a fresh summary instead of adding to the old
     * counts.
     */
    public void clearNotifications() {//清空通知栏
        Log.i(TAG, "RemoveNotificationMsgFromCache");
        contacts.clear();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(unusedCount);
    }

    /**
     * Finds the sender by comparing each contact's user id with the message's target id. A match
     * gets the new push text added; otherwise a new contact with that id and name is appended.
     */
    public void cacheMessage(final PushNotificationMessage message) {//存储收到的消息
        Log.i(TAG, "storeMsgToCache. size is " + contacts.size());

        boolean bExist = false;
        if (contacts.size() > 0) {
            Iterator<PushNotificationContact> iterator = contacts.iterator();
            while (iterator.hasNext()) {
                PushNotificationContact contact = iterator.next();
                String targetId = message.getTargetId();
                if (contact == null) {
                    Log.d(TAG, "This is an error data!");
                    contacts.remove(contact);
                }
                if (contact.getUserId().equals(targetId)) {
                    Log.i(TAG, "add new msg to exist contact:" + targetId);
                    contact.AddToMessageList(message.getPushContent());
                    bExist = true;
                    break;
                }
            }
        }

        if (bExist == false) {
            PushNotificationContact contact = new PushNotificationContact(message.getTargetId(),
                    message.getTargetUserName());
            contact.AddToMessageList(message.getPushContent());
            contacts.add(contact);
        }
    }

    public void sendNotification(PushNotificationMessage message, boolean isInBackground) {
        String ticker = getResources().getString(R.string.push_new_msg);
        PendingIntent pendingIntent = buildContentIntent(message, isInBackground);
        String title = getNotificationTitle();
        String content = getNotificationText();

        Log.i(TAG, "send. title:" + title);
        Notification result = null;
        Log.i(TAG, "android.os.Build.VERSION.SDK_INT is" + android.os.Build.VERSION.SDK_INT);

        // Below API 11 the legacy constructor and setLatestEventInfo are used, with sound as the
        // only default. Newer systems go through HoneycombNotifier, which also sets a large icon
        // and all default alerts.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            result = new Notification(getApplicationInfo().icon, ticker, System.currentTimeMillis());
            result.setLatestEventInfo(this, title, content, pendingIntent);
            result.flags = Notification.FLAG_AUTO_CANCEL;
            result.defaults = Notification.DEFAULT_SOUND;
        } else {
            HoneycombNotifier honeycombNotifier = new HoneycombNotifier();
            result = honeycombNotifier.build(this, pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(unusedCount, result);
    }

    /**
     * Keeps Notification.Builder, which arrived in API 11, behind the version check. As an inner
     * class it reads the outer contact list through the title and text helpers.
     */
    @TargetApi(11)
    private class HoneycombNotifier {
        Notification build(Context context, PendingIntent pendingIntent) {
            Bitmap appIcon = getAppIconBitmap();
            String ticker = getResources().getString(R.string.push_new_msg);
            String title = getNotificationTitle();
            String content = getNotificationText();

            Notification.Builder builder = new Notification.Builder(context);
            builder.setLargeIcon(appIcon);
            builder.setSmallIcon(context.getApplicationInfo().icon);
            builder.setTicker(ticker);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            // getNotification is the older name for the method that returns the built
            // notification.
            return builder.getNotification();
        }
    }

    /**
     * With exactly one sender the title is that sender's name. With none or several it is the app
     * label.
     */
    private String getNotificationTitle() {
        String title = "";
        if (contacts.size() == 1) {
            PushNotificationContact contact = contacts.get(0);
            title = contact.getUserName();
        } else {
            title = (String) getPackageManager().getApplicationLabel(getApplicationInfo());
        }
        return title;
    }

    /**
     * One sender with one message shows that message's text. One sender with three messages shows
     * name + push_send + 3 + push_t_msg. Two senders with 2 and 3 messages show 2 + push_contact +
     * push_send + 5 + push_t_msg.
     */
    private String getNotificationText() {
        String content = "";
        String sentText = getResources().getString(R.string.push_send);
        String itMsg = getResources().getString(R.string.push_t_msg);
        String contactText = getResources().getString(R.string.push_contact);

        if (contacts.size() == 1) {
            PushNotificationContact contact = contacts.get(0);
            int messageCount = contact.getMessageList().size();

            if (messageCount == 1) {
                content = (String) contact.getMessageList().get(0);
            } else {
                content = contact.getUserName() + sentText + messageCount + itMsg;
            }
        } else {
            int msgCountTotal = 0;
            Iterator<PushNotificationContact> iterator = contacts.iterator();
            while (iterator.hasNext()) {
                PushNotificationContact contactTmp = iterator.next();
                msgCountTotal += contactTmp.getMessageList().size();
            }

            content = contacts.size() + contactText + sentText + msgCountTotal + itMsg;
        }
        return content;
    }

    private String getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return str;
    }

    private Bitmap getAppIconBitmap() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getApplicationInfo().loadIcon(getPackageManager());
        return bitmapDrawable.getBitmap();
    }

    /**
     * Launches MainActivity with case_page set to 2. NEW_TASK is needed because the launch comes
     * from outside an activity. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
     * and replaces its extras each time.
     */
    private PendingIntent buildContentIntent(PushNotificationMessage message, boolean isInBackground) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("case_page",2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
