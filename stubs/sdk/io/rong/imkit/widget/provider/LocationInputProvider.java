// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.LocationInputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import android.util.Log;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

/**
 * Asks the app's LocationProvider for a place; the location it answers is sent into the
 * conversation that asked, even if that screen has closed meanwhile.
 */
public class LocationInputProvider extends InputProvider.ExtendProvider {

	public LocationInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public String getTitle() {
		return "地理位置";
	}

	@Override
	public void onPluginClick(ConversationFragment fragment) {
		RongIM.LocationProvider provider = RongIM.getLocationProvider();
		if (provider == null) {
			return;
		}
		final Conversation.ConversationType type = fragment.getConversationType();
		final String targetId = fragment.getTargetId();
		provider.onStartLocation(fragment.getActivity(), new RongIM.LocationProvider.LocationCallback() {
			@Override
			public void onSuccess(LocationMessage message) {
				RongIM im = RongIM.getInstance();
				if (im != null) {
					im.sendMessage(type, targetId, message);
				}
			}

			@Override
			public void onFailure(String message) {
				Log.w("LocationInputProvider", "location failed: " + message);
			}
		});
	}
}
