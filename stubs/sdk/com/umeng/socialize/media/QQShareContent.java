// Stand-in for the Umeng social SDK QQ share content (com.umeng.socialize.media.QQShareContent), not the real SDK.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

	public QQShareContent(UMImage image) {
		super(image);
	}
}
