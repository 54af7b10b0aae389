// Stand-in for the RongCloud IM SDK (io.rong.message.TextMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final String content;
	private String extra;

	private TextMessage(String content) {
		this.content = content;
	}

	public static TextMessage obtain(String text) {
		return new TextMessage(text);
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public String getSummary() {
		return content;
	}
}
