// Stand-in for the Umeng social SDK SINA share content (com.umeng.socialize.media.SinaShareContent), not the real SDK.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

	public SinaShareContent(UMImage image) {
		super(image);
	}
}
