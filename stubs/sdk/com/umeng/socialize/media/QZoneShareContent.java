// Stand-in for the Umeng social SDK QZONE share content (com.umeng.socialize.media.QZoneShareContent), not the real SDK.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {

	public QZoneShareContent(UMImage image) {
		super(image);
	}
}
