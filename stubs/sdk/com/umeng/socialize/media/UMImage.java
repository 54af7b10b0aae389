// Stand-in for the Umeng social SDK image (com.umeng.socialize.media.UMImage): nothing is shared anywhere, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public UMImage(Context context, String imageUrl) {
	}

	public UMImage(Context context, int resId) {
	}
}
