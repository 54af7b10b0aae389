// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Message): plain in-memory replacement, not the real SDK.
package io.rong.imlib.model;

/**
 * A message in one conversation. The id and time are set when the client stores it.
 */
public class Message {
	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String senderUserId;
	private final MessageContent content;
	private int messageId;
	private long sentTime;

	public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
			MessageContent content) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	/** The content's kind: the simple name of its class. */
	public String getObjectName() {
		return content == null ? null : content.getClass().getSimpleName();
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public long getSentTime() {
		return sentTime;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}
}
