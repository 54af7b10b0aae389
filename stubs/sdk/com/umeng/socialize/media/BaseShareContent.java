// Stand-in for the Umeng social SDK per-platform share content (com.umeng.socialize.media.BaseShareContent), not the real SDK.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {

	private String shareContent;
	private String title;
	private String targetUrl;
	private UMImage shareImage;

	protected BaseShareContent() {
	}

	protected BaseShareContent(UMImage image) {
		this.shareImage = image;
	}

	/** The platform this content is meant for. */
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

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public void setShareMedia(UMediaObject media) {
		if (media instanceof UMImage) {
			this.shareImage = (UMImage) media;
		}
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	@Override
	public String toUrl() {
		return targetUrl;
	}
}
