// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): plain in-memory replacement, not the real SDK.
package io.rong.imlib.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of every message body. Serializable (Uris are kept as text in the subclasses) so a body
 * can be put in an intent extra.
 */
public abstract class MessageContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserInfo userInfo;

	/** The sender's info attached to the body, or null. */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** The attached sender info as JSON (id, name, portrait), or null when none is attached. */
	public JSONObject getJSONUserInfo() {
		if (userInfo == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("id", userInfo.getUserId());
			json.put("name", userInfo.getName());
			if (userInfo.getPortraitUri() != null) {
				json.put("portrait", userInfo.getPortraitUri().toString());
			}
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	/** One-line text shown in the conversation list and the message list. */
	public String getSummary() {
		return getClass().getSimpleName();
	}
}
