// Stand-in for the Umeng social SDK entity (com.umeng.socialize.bean.SocializeEntity): in-memory share record, not the real SDK.
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	private int shareCount;

	private SHARE_MEDIA lastPlatform;

	private String lastContent;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public synchronized int getShareCount() {
		return shareCount;
	}

	public synchronized SHARE_MEDIA getLastPlatform() {
		return lastPlatform;
	}

	public synchronized String getLastContent() {
		return lastContent;
	}

	public synchronized void recordShare(SHARE_MEDIA platform, String content) {
		shareCount++;
		lastPlatform = platform;
		lastContent = content;
	}
}
