/*
 * Timer task, scheduled by SocketService.reConnect, that starts the shared socket connecting again
 * when it fires.
 */
package com.mobile.zhichun.free.service;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
	private final SocketService service;

	ReconnectTask(SocketService service) {
		this.service = service;
	}

	@Override
	public void run() {
		SocketService.mSocket.startConnecting();
	}
}
