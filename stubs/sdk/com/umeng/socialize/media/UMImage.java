// Stand-in for the Umeng social SDK image (com.umeng.socialize.media.UMImage): holds a URL or a resource id.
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

	public String getImageUrl() {
		return imageUrl;
	}

	public int getResId() {
		return resId;
	}

	@Override
	public String toUrl() {
		return imageUrl;
	}
}
