// Stand-in for the RongCloud IM SDK (io.rong.message.InformationNotificationMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A notice, as the app reads a received one; nothing in the stand-in makes one. */
public class InformationNotificationMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private String message;

	public String getMessage() {
		return message;
	}
}
