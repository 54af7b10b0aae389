// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.CameraInputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.message.ImageMessage;

/** Takes a photo (ACTION_IMAGE_CAPTURE into a cache file) and sends it as an ImageMessage. */
public class CameraInputProvider extends InputProvider.ExtendProvider {
	private Uri photoUri;

	public CameraInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public String getTitle() {
		return "相机";
	}

	@Override
	public void onPluginClick(ConversationFragment fragment) {
		File dir = fragment.getActivity().getExternalCacheDir();
		if (dir == null) {
			dir = fragment.getActivity().getCacheDir();
		}
		photoUri = Uri.fromFile(new File(dir, "camera_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		fragment.startProviderActivity(this, intent);
	}

	@Override
	public void onActivityResult(ConversationFragment fragment, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && photoUri != null) {
			fragment.sendContent(ImageMessage.obtain(photoUri, photoUri));
		}
		photoUri = null;
	}
}
