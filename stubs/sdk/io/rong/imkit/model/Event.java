// Stand-in for the RongCloud IM SDK (io.rong.imkit.model.Event): plain in-memory replacement, not the real SDK.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** Conversation events carried on the default EventBus. */
public final class Event {
	private Event() {
	}

	/** Posted by RongIMClient.setConversationNotificationStatus. */
	public static class ConversationNotificationEvent {
		private final String targetId;
		private final Conversation.ConversationType conversationType;
		private final Conversation.ConversationNotificationStatus status;

		public ConversationNotificationEvent(String targetId, Conversation.ConversationType conversationType,
				Conversation.ConversationNotificationStatus status) {
			this.targetId = targetId;
			this.conversationType = conversationType;
			this.status = status;
		}

		public String getTargetId() {
			return targetId;
		}

		public Conversation.ConversationType getConversationType() {
			return conversationType;
		}

		public Conversation.ConversationNotificationStatus getStatus() {
			return status;
		}
	}

	/** Posted by RongIMClient.setConversationToTop. */
	public static class ConversationTopEvent {
		private final Conversation.ConversationType conversationType;
		private final String targetId;
		private final boolean top;

		public ConversationTopEvent(Conversation.ConversationType conversationType, String targetId, boolean top) {
			this.conversationType = conversationType;
			this.targetId = targetId;
			this.top = top;
		}

		public Conversation.ConversationType getConversationType() {
			return conversationType;
		}

		public String getTargetId() {
			return targetId;
		}

		public boolean isTop() {
			return top;
		}
	}

	/** Posted by the app before it removes a conversation. */
	public static class ConversationRemoveEvent {
		private final Conversation.ConversationType conversationType;
		private final String targetId;

		public ConversationRemoveEvent(Conversation.ConversationType conversationType, String targetId) {
			this.conversationType = conversationType;
			this.targetId = targetId;
		}

		public Conversation.ConversationType getConversationType() {
			return conversationType;
		}

		public String getTargetId() {
			return targetId;
		}
	}
}
