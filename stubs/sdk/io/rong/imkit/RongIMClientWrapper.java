// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIMClientWrapper): plain in-memory replacement, not the real SDK.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/** Kit-side registration of the client's listeners. */
public final class RongIMClientWrapper {
	private RongIMClientWrapper() {
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.setConnectionStatusListener(listener);
	}
}
