// Stand-in for the Umeng social SDK image (com.umeng.socialize.media.UMImage): nothing is shared anywhere; the app's drawable is kept as handed.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final int resId;

	public UMImage(Context context, String imageUrl) {
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	/** The drawable's id, or 0 for an image at an address. */
	public int getResId() {
		return resId;
	}
}
