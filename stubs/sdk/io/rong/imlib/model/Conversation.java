// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Conversation): plain in-memory replacement, not the real SDK.
package io.rong.imlib.model;

/**
 * One conversation held by the in-memory client: its target, pinned state, unread count and
 * latest message.
 */
public class Conversation {

	public enum ConversationType {
		PRIVATE(1), DISCUSSION(2), GROUP(3), CUSTOMER_SERVICE(4), SYSTEM(5), PUBLIC_SERVICE(6), APP_PUBLIC_SERVICE(7);

		private final int value;

		ConversationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** Lower-case name, as used in rong:// paths and conversation-list queries. */
		public String getName() {
			return name().toLowerCase();
		}

		/** The type whose getName() equals the given text (case-insensitive), or null. */
		public static ConversationType fromName(String name) {
			for (ConversationType type : values()) {
				if (type.getName().equalsIgnoreCase(name)) {
					return type;
				}
			}
			return null;
		}
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB, NOTIFY
	}

	private final ConversationType conversationType;
	private final String targetId;
	private boolean top;
	private int unreadMessageCount;
	private Message latestMessage;

	public Conversation(ConversationType conversationType, String targetId) {
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(int unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}

	public Message getLatestMessage() {
		return latestMessage;
	}

	public void setLatestMessage(Message latestMessage) {
		this.latestMessage = latestMessage;
	}

	/** Time of the latest message, 0 when the conversation has none. */
	public long getSentTime() {
		return latestMessage == null ? 0 : latestMessage.getSentTime();
	}
}
