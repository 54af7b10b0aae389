// Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An image, as the app reads a received one; nothing in the stand-in makes one. */
public class ImageMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private String thumUri;
	private String localUri;
	private String remoteUri;

	private static Uri uri(String text) {
		return text == null ? null : Uri.parse(text);
	}

	public Uri getThumUri() {
		return uri(thumUri);
	}

	public Uri getLocalUri() {
		return uri(localUri);
	}

	public Uri getRemoteUri() {
		return uri(remoteUri);
	}
}
