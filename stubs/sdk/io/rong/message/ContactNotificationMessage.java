// Stand-in for the RongCloud IM SDK (io.rong.message.ContactNotificationMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A contact request or answer from another user; the app ignores it when received. */
public class ContactNotificationMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final String message;

	private ContactNotificationMessage(String message) {
		this.message = message;
	}

	public static ContactNotificationMessage obtain(String message) {
		return new ContactNotificationMessage(message);
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String getSummary() {
		return message;
	}
}
