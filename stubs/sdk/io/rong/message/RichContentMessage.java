// Stand-in for the RongCloud IM SDK (io.rong.message.RichContentMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String content;
	private final String extra;

	private RichContentMessage(String title, String content, String extra) {
		this.title = title;
		this.content = content;
		this.extra = extra;
	}

	public static RichContentMessage obtain(String title, String content, String extra) {
		return new RichContentMessage(title, content, extra);
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public String getSummary() {
		return title != null ? title : content;
	}
}
