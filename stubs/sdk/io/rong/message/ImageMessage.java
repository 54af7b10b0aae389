// Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage): plain in-memory replacement, not the real SDK.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * An image. There is no upload in this stand-in, so a sent image only has its local and thumbnail
 * Uris; a remote Uri is present only when the creator gives one.
 */
public class ImageMessage extends MessageContent {
	private static final long serialVersionUID = 1L;

	private final String thumUri;
	private final String localUri;
	private final String remoteUri;

	private ImageMessage(Uri thumUri, Uri localUri, Uri remoteUri) {
		this.thumUri = text(thumUri);
		this.localUri = text(localUri);
		this.remoteUri = text(remoteUri);
	}

	public static ImageMessage obtain(Uri thumUri, Uri localUri) {
		return new ImageMessage(thumUri, localUri, null);
	}

	public static ImageMessage obtain(Uri thumUri, Uri localUri, Uri remoteUri) {
		return new ImageMessage(thumUri, localUri, remoteUri);
	}

	private static String text(Uri uri) {
		return uri == null ? null : uri.toString();
	}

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

	@Override
	public String getSummary() {
		return "[图片]";
	}
}
