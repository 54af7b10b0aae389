// Stand-in for the RongCloud IM SDK (io.rong.notification.PushNotificationContact): plain in-memory replacement, not the real SDK.
package io.rong.notification;

import java.util.ArrayList;
import java.util.List;

/** One sender's pending notification texts. */
public class PushNotificationContact {
	private final String userId;
	private final String userName;
	private final List<String> messageList = new ArrayList<String>();

	public PushNotificationContact(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void AddToMessageList(String message) {
		messageList.add(message);
	}

	public List<String> getMessageList() {
		return messageList;
	}
}
