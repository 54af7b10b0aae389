/*
 * Wrapper around one autobahn WebSocketConnection, created with a SocketHandler that forwards
 * messages to SocketService. The connect URL is the socket base URL followed by the user's token
 * with each "#%#" replaced by "___".
 */
package com.mobile.zhichun.free.service;

import android.util.Log;

import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ConstantUtil;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketHandler;

class SocketUtil {
	WebSocketHandler handler;

	int retryCount = 0;

	public WebSocketConnection mConnection;

	public boolean flag = true;

	public SocketUtil() {
		handler = new SocketHandler(this);
		mConnection = new WebSocketConnection();
	}

	/**
	 * 连接websocket服务器
	 */
	public void startConnecting() {
		try {
			// Any exception, such as a null token or connecting a connection that is already open,
			// is caught and only logged, so callers get no sign of failure.
			mConnection.connect(ConstantUtil.SOCKET_URL
					+ SysEnv.USER_DATA.getToken().replaceAll("#%#", "___"), handler);
		} catch (Exception e) {
			Log.e("ws connect", "connect error");
		}
	}

	public void sendText(String msg) {
		mConnection.sendTextMessage(msg);
	}

	public void disConnect() {
		mConnection.disconnect();
	}
}
