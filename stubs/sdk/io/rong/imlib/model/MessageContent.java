// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): plain in-memory replacement, not the real SDK.
package io.rong.imlib.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of every message body. Serializable (Uris are kept as text in the subclasses) so a body
 * can be put in an intent extra.
 */
public abstract class MessageContent implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The sender info attached to the body as JSON: null, as the stand-in attaches none. */
	public JSONObject getJSONUserInfo() {
		return null;
	}

	/** One-line text shown in the conversation list and the message list. */
	public String getSummary() {
		return getClass().getSimpleName();
	}
}
