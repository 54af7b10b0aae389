// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.InputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Something that adds input to a conversation screen. The stand-in has no conversation screen,
 * so providers are only registered, never shown.
 */
public abstract class InputProvider {
	public InputProvider(RongContext context) {
	}

	/** A button under the message input (image, camera, location). */
	public abstract static class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
			super(context);
		}
	}
}
