// Stand-in for the Umeng push SDK message (com.umeng.message.entity.UMessage): plain data holder, not the real SDK.
package com.umeng.message.entity;

public class UMessage {

	/** Class name of the activity the notification asks to open, or null. */
	public String activity;

	public UMessage() {
	}
}
