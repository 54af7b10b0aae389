// Stand-in for the autobahn websocket client (de.tavendo.autobahn.WebSocketException): plain replacement, not the real library.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
	public WebSocketException(String message) {
		super(message);
	}
}
