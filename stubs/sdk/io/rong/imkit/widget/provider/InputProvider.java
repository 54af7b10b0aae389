// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.InputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import android.content.Intent;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

/** Something that adds input to a conversation screen. */
public abstract class InputProvider {
	private final RongContext context;

	public InputProvider(RongContext context) {
		this.context = context;
	}

	public RongContext getContext() {
		return context;
	}

	/** A button under the message input (image, camera, location). */
	public abstract static class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract String getTitle();

		/** The button was pressed in the given conversation screen. */
		public abstract void onPluginClick(ConversationFragment fragment);

		/** Result of an activity this provider started through the fragment. */
		public void onActivityResult(ConversationFragment fragment, int resultCode, Intent data) {
		}
	}
}
