// Stand-in for the RongCloud IM SDK (io.rong.imkit.tools.PhotoFragment): plain in-memory replacement, not the real SDK.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows one photo. Only local photos (file, content, android.resource) can be shown: there is no
 * network in this stand-in, so a remote photo shows its local thumbnail, if any, and reports a
 * download error.
 */
public class PhotoFragment extends Fragment {

	public interface PhotoDownloadListener {
		void onDownloaded(Uri uri);

		void onDownloadError();
	}

	private ImageView image;
	private Uri shown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (shown != null) {
			image.setImageURI(shown);
		}
		return image;
	}

	public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
		if (isLocal(photo)) {
			show(photo);
			if (listener != null) {
				listener.onDownloaded(photo);
			}
		} else {
			if (isLocal(thumbnail)) {
				show(thumbnail);
			}
			if (listener != null) {
				listener.onDownloadError();
			}
		}
	}

	private void show(Uri uri) {
		shown = uri;
		if (image != null) {
			image.setImageURI(uri);
		}
	}

	private static boolean isLocal(Uri uri) {
		if (uri == null || uri.getScheme() == null) {
			return false;
		}
		String scheme = uri.getScheme();
		return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
	}
}
