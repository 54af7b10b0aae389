// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.ImageInputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Intent;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.message.ImageMessage;

/** Picks an image (ACTION_GET_CONTENT) and sends it as an ImageMessage. */
public class ImageInputProvider extends InputProvider.ExtendProvider {

	public ImageInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public String getTitle() {
		return "图片";
	}

	@Override
	public void onPluginClick(ConversationFragment fragment) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		fragment.startProviderActivity(this, intent);
	}

	@Override
	public void onActivityResult(ConversationFragment fragment, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			fragment.sendContent(ImageMessage.obtain(data.getData(), data.getData()));
		}
	}
}
