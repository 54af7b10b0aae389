// Stand-in for the Umeng social SDK image (com.umeng.socialize.media.UMImage): an image's address or the app's drawable, as handed.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final String imageUrl;
	private final int resId;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.imageUrl = null;
		this.resId = resId;
	}

	/** The image's address, or null for a drawable. */
	public String toUrl() {
		return imageUrl;
	}

	/** The drawable's id, or 0 for an address. */
	public int getResId() {
		return resId;
	}
}
