// Stand-in for the Umeng social SDK QZONE share content (com.umeng.socialize.media.QZoneShareContent), not the real SDK.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

	public QZoneShareContent(UMImage image) {
		super(image);
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.QZONE;
	}
}
