// Stand-in for the Umeng social SDK service (com.umeng.socialize.controller.UMSocialService): no network; shares answer done and the last one is kept,
// SSO log-in answers with the account of the system property free.sso.uid (default 10001); set blank, it answers cancelled.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	/** Status handed to the listeners on success. */
	public static final int STATUS_OK = 200;
	/** Status handed to a UMDataListener when no account is configured. */
	public static final int STATUS_FAILED = -1;

	/** System properties that configure the SSO account this stand-in logs in with. */
	public static final String PROP_UID = "free.sso.uid";
	public static final String PROP_NAME = "free.sso.name";
	public static final String PROP_AVATAR = "free.sso.avatar";

	private static final String DEFAULT_UID = "10001";
	private static final String DEFAULT_NAME = "SSO user";
	private static final String DEFAULT_AVATAR = "";
	/** Gender QQ answers in words ("男", male). */
	private static final String QQ_MALE = "\u7537";

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	// ---- share ----

	private String shareContent;
	private UMediaObject shareMedia;
	private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new HashMap<SHARE_MEDIA, BaseShareContent>();
	private Sent lastShare;

	/** What one share sent to a platform, as that platform's app on the phone received it. */
	public static final class Sent {
		public final SHARE_MEDIA platform;
		public final String title;
		public final String text;
		public final String url;
		public final UMImage image;

		Sent(SHARE_MEDIA platform, String title, String text, String url, UMImage image) {
			this.platform = platform;
			this.title = title;
			this.text = text;
			this.url = url;
			this.image = image;
		}
	}

	/** The text every platform gets unless its own content says otherwise. */
	public void setShareContent(String content) {
		shareContent = content;
	}

	/** A platform's own content (BaseShareContent) is kept for that platform; other media for all. */
	public void setShareMedia(UMediaObject media) {
		if (media instanceof BaseShareContent) {
			platformContents.put(((BaseShareContent) media).getTargetPlatform(), (BaseShareContent) media);
		} else {
			shareMedia = media;
		}
	}

	/** Shares to the platform, kept as the last share; the listener hears success (status 200) at once. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		BaseShareContent own = platformContents.get(platform);
		lastShare = own != null
				? new Sent(platform, own.getTitle(), own.getShareContent(), own.getTargetUrl(), own.getShareImage())
				: new Sent(platform, null, shareContent, null, shareMedia instanceof UMImage ? (UMImage) shareMedia : null);
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, STATUS_OK, entity);
		}
	}

	/** The last share posted through this service, or null. */
	public Sent getLastShare() {
		return lastShare;
	}

	// ---- SSO log-in ----

	/**
	 * Logs in on the platform. With free.sso.uid blank the user "cancels"; else the listener gets
	 * a Bundle holding the uid ("uid", and "openid" for WeChat).
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		String uid = configuredUid();
		if (uid == null) {
			listener.onCancel(platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", uid);
		if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			value.putString("openid", uid);
		}
		listener.onComplete(value, platform);
	}

	/**
	 * The logged-in user's profile, under the keys each platform uses. With free.sso.uid blank the
	 * listener hears STATUS_FAILED and no data.
	 */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		String uid = configuredUid();
		if (uid == null) {
			listener.onComplete(STATUS_FAILED, null);
			return;
		}
		String name = property(PROP_NAME, DEFAULT_NAME);
		String avatar = property(PROP_AVATAR, DEFAULT_AVATAR);
		Map<String, Object> info = new HashMap<String, Object>();
		if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			info.put("openid", uid);
			info.put("nickname", name);
			info.put("sex", Integer.valueOf(1));
			info.put("headimgurl", avatar);
		} else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
			info.put("uid", uid);
			info.put("screen_name", name);
			info.put("gender", QQ_MALE);
			info.put("profile_image_url", avatar);
		} else {
			info.put("uid", uid);
			info.put("screen_name", name);
			info.put("gender", Integer.valueOf(1));
			info.put("profile_image_url", avatar);
		}
		listener.onComplete(STATUS_OK, info);
	}

	private static String configuredUid() {
		String uid = System.getProperty(PROP_UID, DEFAULT_UID);
		if (uid.trim().length() == 0) {
			return null;
		}
		return uid.trim();
	}

	private static String property(String key, String def) {
		String v = System.getProperty(key);
		return v == null ? def : v;
	}
}
