// Stand-in for the RongCloud IM SDK (io.rong.message.InformationNotificationMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final String message;

	private InformationNotificationMessage(String message) {
		this.message = message;
	}

	public static InformationNotificationMessage obtain(String message) {
		return new InformationNotificationMessage(message);
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String getSummary() {
		return message;
	}
}
