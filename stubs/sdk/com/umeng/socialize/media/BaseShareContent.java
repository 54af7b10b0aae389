// Stand-in for the Umeng social SDK per-platform share content (com.umeng.socialize.media.BaseShareContent), not the real SDK.
package com.umeng.socialize.media;

/** Nothing is shared anywhere, so the content is not kept. */
public abstract class BaseShareContent implements UMediaObject {

	protected BaseShareContent(UMImage image) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
