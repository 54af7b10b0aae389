// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.UserInfo): plain in-memory replacement, not the real SDK.
package io.rong.imlib.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable (the portrait is kept as text) because message contents carry it and contents
 * travel in intents.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String userId;
	private final String name;
	private final String portrait;

	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portrait = portraitUri == null ? null : portraitUri.toString();
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public Uri getPortraitUri() {
		return portrait == null ? null : Uri.parse(portrait);
	}
}
