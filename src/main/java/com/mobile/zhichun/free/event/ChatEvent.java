/*
 * Event carrying a list of chat-record private letters.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.PrivateLetter;

import java.util.ArrayList;

/**
 * 聊天 记录 事件
 */
public class ChatEvent extends BaseEvent {

	public ArrayList<PrivateLetter> msgList;

	@Override
	public void setParameters(Object... obj) {
		// Assigns only when there is exactly one argument; otherwise msgList keeps its earlier
		// value.
		if (obj != null && obj.length == 1) {
			msgList = (ArrayList<PrivateLetter>) obj[0];
		}
	}

}
