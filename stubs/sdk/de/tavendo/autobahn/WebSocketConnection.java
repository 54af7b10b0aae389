// Stand-in for the autobahn websocket client (de.tavendo.autobahn.WebSocketConnection): a small client handing on to Java-WebSocket (org.java_websocket), not the real library.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * connect() opens in the background; the handler hears onOpen, onTextMessage and onClose on the
 * main looper. Text sent while the connection is still opening is held and sent once it opens.
 */
public class WebSocketConnection {
	private static final String TAG = "WebSocketConnection";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Client client;

	public void connect(String wsUri, WebSocketHandler handler) throws WebSocketException {
		URI uri;
		try {
			uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSockets URI: " + wsUri);
		} catch (NullPointerException e) {
			throw new WebSocketException("no WebSockets URI");
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new WebSocketException("unsupported scheme for WebSockets URI: " + wsUri);
		}
		if (uri.getHost() == null) {
			throw new WebSocketException("no host in WebSockets URI: " + wsUri);
		}
		synchronized (this) {
			if (client != null && !client.finished) {
				throw new WebSocketException("already connected");
			}
			client = new Client(uri, handler);
			client.connect();
		}
	}

	public synchronized boolean isConnected() {
		return client != null && client.isOpen();
	}

	public void sendTextMessage(String payload) {
		Client c;
		synchronized (this) {
			c = client;
			if (c == null || c.finished) {
				Log.w(TAG, "not connected, text dropped");
				return;
			}
			if (!c.opened) {
				c.pending.add(payload);
				return;
			}
		}
		try {
			c.send(payload);
		} catch (WebsocketNotConnectedException e) {
			Log.w(TAG, "connection closed, text dropped");
		}
	}

	public void disconnect() {
		Client c;
		synchronized (this) {
			c = client;
			if (c == null) {
				return;
			}
			c.closedByUser = true;
		}
		c.close();
	}

	private class Client extends WebSocketClient {
		final WebSocketHandler handler;
		final List<String> pending = new ArrayList<String>();
		volatile boolean opened;
		volatile boolean finished;
		volatile boolean closedByUser;

		Client(URI uri, WebSocketHandler handler) {
			super(uri);
			this.handler = handler;
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			List<String> held;
			synchronized (WebSocketConnection.this) {
				opened = true;
				held = new ArrayList<String>(pending);
				pending.clear();
			}
			for (String text : held) {
				send(text);
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (handler != null) {
						handler.onOpen();
					}
				}
			});
		}

		@Override
		public void onMessage(final String message) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (handler != null) {
						handler.onTextMessage(message);
					}
				}
			});
		}

		@Override
		public void onClose(int code, final String reason, boolean remote) {
			final int closeCode;
			synchronized (WebSocketConnection.this) {
				finished = true;
				pending.clear();
				if (closedByUser) {
					closeCode = WebSocketHandler.CLOSE_NORMAL;
				} else if (!opened) {
					closeCode = WebSocketHandler.CLOSE_CANNOT_CONNECT;
				} else {
					closeCode = WebSocketHandler.CLOSE_CONNECTION_LOST;
				}
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (handler != null) {
						handler.onClose(closeCode, reason);
					}
				}
			});
		}

		@Override
		public void onError(Exception ex) {
			// a close follows every error and reports it
			Log.w(TAG, "websocket error: " + ex);
		}
	}
}
