/*
 * Message decoded from the websocket's JSON text: an integer type that SocketService switches on,
 * raw JSON text, and a list of Notice items that SocketService saves to the database.
 */
package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.List;

public class SocketMessage implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int type;
	private String messageJsonString;
	private List<Notice> noticeList;

	
	
	public List<Notice> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<Notice> noticeList) {
		this.noticeList = noticeList;
	}
	/**
	 * No-argument constructor, which lets fastjson's JSON.parseObject create the object before
	 * filling its fields.
	 */
	public SocketMessage()
	{
		
	}
	
	public SocketMessage(int type, String messageJsonString) {
		super();
		this.type = type;
		this.messageJsonString = messageJsonString;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMessageJsonString() {
		return messageJsonString;
	}
	public void setMessageJsonString(String messageJsonString) {
		this.messageJsonString = messageJsonString;
	}
	
	
}
