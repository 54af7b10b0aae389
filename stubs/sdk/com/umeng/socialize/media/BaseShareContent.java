// Stand-in for the Umeng social SDK per-platform share content (com.umeng.socialize.media.BaseShareContent), not the real SDK.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** What one platform is sent: title, text, link and image; the service keeps it for its platform. */
public abstract class BaseShareContent implements UMediaObject {

	private final UMImage image;
	private String shareContent;
	private String title;
	private String targetUrl;

	protected BaseShareContent(UMImage image) {
		this.image = image;
	}

	/** The platform this content is for. */
	public abstract SHARE_MEDIA getTargetPlatform();

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public UMImage getShareImage() {
		return image;
	}
}
