// Stand-in for the RongCloud IM SDK (io.rong.message.VoiceMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A voice message, as the app reads a received one; nothing in the stand-in makes one. */
public class VoiceMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private String uri;

	public Uri getUri() {
		return uri == null ? null : Uri.parse(uri);
	}
}
