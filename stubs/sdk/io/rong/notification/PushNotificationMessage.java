// Stand-in for the RongCloud IM SDK (io.rong.notification.PushNotificationMessage): plain in-memory replacement, not the real SDK.
package io.rong.notification;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/** A message that arrived while no client was connected, handed to the push listener. */
public class PushNotificationMessage {
	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String targetUserName;
	private final MessageContent content;

	public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId,
			String targetUserName, MessageContent content) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.targetUserName = targetUserName;
		this.content = content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public MessageContent getContent() {
		return content;
	}

	/** The text a notification shows for this message. */
	public String getPushContent() {
		return content == null ? "" : content.getSummary();
	}
}
