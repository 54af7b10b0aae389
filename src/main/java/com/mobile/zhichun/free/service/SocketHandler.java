/*
 * Websocket callback that hands every incoming text message to the running SocketService; open and
 * close events do nothing.
 */
package com.mobile.zhichun.free.service;

import de.tavendo.autobahn.WebSocketHandler;

class SocketHandler extends WebSocketHandler {
	final SocketUtil socketUtil;

	SocketHandler(SocketUtil util) {
		this.socketUtil = util;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose(int arg0, String arg1) {
	}

	@Override
	public void onTextMessage(String msg) {
		SocketService.mInstance.onReceiveSocketMessage(msg);
	}
}
