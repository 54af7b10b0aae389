// Stand-in for the autobahn websocket client (de.tavendo.autobahn.WebSocketHandler): plain replacement, not the real library.
package de.tavendo.autobahn;

/** Hears one connection; every call comes on the main looper. Override what you need. */
public class WebSocketHandler {
	/** disconnect() was called. */
	public static final int CLOSE_NORMAL = 1;
	/** The connection never opened (bad host, refused, failed handshake). */
	public static final int CLOSE_CANNOT_CONNECT = 2;
	/** An open connection was closed by the server or broke. */
	public static final int CLOSE_CONNECTION_LOST = 3;

	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}
}
