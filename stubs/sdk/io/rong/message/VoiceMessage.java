// Stand-in for the RongCloud IM SDK (io.rong.message.VoiceMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final String uri;
	private final int duration;

	private VoiceMessage(Uri uri, int duration) {
		this.uri = uri == null ? null : uri.toString();
		this.duration = duration;
	}

	public static VoiceMessage obtain(Uri uri, int duration) {
		return new VoiceMessage(uri, duration);
	}

	public Uri getUri() {
		return uri == null ? null : Uri.parse(uri);
	}

	@Override
	public String getSummary() {
		return "[语音] " + duration + "\"";
	}
}
