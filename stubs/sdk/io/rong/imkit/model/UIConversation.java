// Stand-in for the RongCloud IM SDK (io.rong.imkit.model.UIConversation): plain in-memory replacement, not the real SDK.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A row of the conversation list: the conversation and the title resolved for it. */
public class UIConversation {
	private final Conversation conversation;
	private final String title;

	public UIConversation(Conversation conversation, String title) {
		this.conversation = conversation;
		this.title = title;
	}

	public Conversation.ConversationType getConversationType() {
		return conversation.getConversationType();
	}

	public String getConversationTargetId() {
		return conversation.getTargetId();
	}

	public Conversation getConversation() {
		return conversation;
	}

	public String getTitle() {
		return title;
	}
}
