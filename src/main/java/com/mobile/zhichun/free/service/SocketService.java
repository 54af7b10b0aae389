/*
 * Background service that keeps one websocket connection for push messages and reacts to them.
 * onCreate publishes itself and a SocketUtil in static fields, which MyReceiver, SocketHandler and
 * ReconnectTask use, then connects and sets a repeating one-minute alarm broadcast. Incoming JSON
 * becomes a SocketMessage; its notices are saved to the database and its type picks the EventBus
 * event to post. onDestroy stops the socket and clears mInstance.
 */
package com.mobile.zhichun.free.service;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.NoticeTipEvent;
import com.mobile.zhichun.free.model.Notice;
import com.mobile.zhichun.free.model.SocketMessage;
import com.mobile.zhichun.free.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;

public class SocketService extends Service {
	/**
	 * Values of SocketMessage type: 1 and 5 refresh the friends list, 3, 4 and 6 to 10 raise a
	 * notice tip, and 2 or any unknown value only stores notices.
	 */
	public static final int NEW_FRIENDS = 1, MATCH_SUC = 2, NEW_ACT_INVITE = 3, NEW_ACT_JOIN = 4,
			NEW_ATTENTION = 5, NEW_COMMENT = 6, NEW_PRIZE = 7, DELETE_POST = 8, NEW_POINTS = 9,
			NEW_RECOMMEND = 10;
	public static boolean mFlag = true;
	/**
	 * 定时重连的时间间隔（毫秒）
	 */
	private final int reconnectInterval = 60 * 1000;
	public static SocketUtil mSocket;
	private PendingIntent alarmIntent;
	private AlarmManager alarmManager;
	/**
	 * Set in onCreate and cleared in onDestroy, so callers must check for null as MyReceiver does.
	 */
	public static SocketService mInstance = null;

	Context appContext;
	Timer reconnectTimer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

	@Override
	public void onCreate() {
		appContext = getApplicationContext();
		mFlag = true;
		mInstance = this;
		mSocket = new SocketUtil();
		mSocket.startConnecting();

		// 定时广播，用于检查连接状态
		Intent intent = new Intent("ELITOR_CLOCK");
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each creation,
		// so setRepeating replaces the earlier alarm instead of adding a second.
		alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		long triggerAtTime = System.currentTimeMillis() + reconnectInterval;
		// RTC alarms do not wake the device; the first broadcast fires one interval after
		// creation, then once per interval.
		alarmManager.setRepeating(AlarmManager.RTC, triggerAtTime, reconnectInterval, alarmIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mSocket.flag = false;
		mSocket.disConnect();
		mInstance = null;

	}

	public void sendMessage(String jsonString) {

		// 发送消息
		if (!mSocket.mConnection.isConnected()) {
			mSocket.startConnecting();
		}
		mSocket.sendText(jsonString);

	}

	/**
	 * Last parsed message, overwritten by each call to onReceiveSocketMessage.
	 */
	private SocketMessage socketMessage;

	public boolean isConnected() {
		return mSocket.mConnection.isConnected();
	}

	public void onReceiveSocketMessage(String json) {
		// Null or empty text is ignored; notices are stored before the type is checked, so they
		// are kept for every type, unknown ones included.
		if (StringUtils.isNotEmpty(json)) {
			socketMessage = JSON.parseObject(json, SocketMessage.class);
			List<Notice> noticeList = socketMessage.getNoticeList();
			if (noticeList != null && noticeList.size() > 0)
				DBManager.getInstance(appContext).insertNotices(noticeList);
			switch (socketMessage.getType()) {
				// 广播通知好友列表
				case NEW_FRIENDS:
				case NEW_ATTENTION:
					EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshNewFriends));
					break;
				case NEW_ACT_INVITE:
				case NEW_ACT_JOIN:
				case NEW_COMMENT:
				case NEW_PRIZE:
				case DELETE_POST:
				case NEW_POINTS:
				case NEW_RECOMMEND:
					// The cast relies on makeEvent returning a NoticeTipEvent for
					// EventType.NoticeTip.
					NoticeTipEvent noticeTip = (NoticeTipEvent) BaseEvent
							.makeEvent(BaseEvent.EventType.NoticeTip);
					noticeTip.setParameters(true);
					EventBus.getDefault().post(noticeTip);
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Schedules a single reconnect attempt after reconnectInterval; each call creates a new Timer
	 * with its own thread.
	 */
	public void reConnect() {
		new Timer().schedule(new ReconnectTask(this), reconnectInterval);
	}

	public void startConnect() {
		mSocket.startConnecting();
	}

	public void disConnect() {
		mSocket.disConnect();
	}

	/**
	 * True while the keyguard restricts input, i.e. the lock screen is showing; MyReceiver passes
	 * the service itself as the context.
	 */
	public boolean isScreenLocked(Context context) {
		android.app.KeyguardManager mKeyguardManger = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManger.inKeyguardRestrictedInputMode();

	}

}
