// Stand-in for the RongCloud IM SDK (io.rong.message.RichContentMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A rich message, as the app reads a received one; nothing in the stand-in makes one. */
public class RichContentMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private String content;
	private String extra;

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}
}
