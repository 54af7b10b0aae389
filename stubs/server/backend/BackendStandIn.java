// Stand-in for the app's back-end server (REST, photos and websocket on one local port): plain in-memory replacement, not the real server.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The back end the app talks to, on 127.0.0.1 and one free port:
 * <ul>
 * <li>REST: http://127.0.0.1:PORT/free-rest/rest/&lt;path&gt;, answers model.Result JSON
 * {"status": int, "entity": text}; the "token" header names the signed-in account;</li>
 * <li>photos: GET http://127.0.0.1:PORT/photos/&lt;name&gt; (names from /file/upload);</li>
 * <li>websocket: ws://127.0.0.1:PORT/free-websocket/websocket/&lt;token, "#%#" as "___"&gt;, which
 * carries model.SocketMessage JSON to the app.</li>
 * </ul>
 * A small front on the public port reads each connection's request head and pipes the connection
 * to the websocket server (an Upgrade) or to the HTTP server (anything else), both on internal
 * ports. Set the system property backend.log=true to print each REST call.
 */
public final class BackendStandIn {

	private static final String REST = "/free-rest/rest";
	private static final String PHOTOS = "/photos/";
	private static final String SOCKET = "/free-websocket/websocket/";

	private static BackendStandIn running;

	final Store store = new Store();
	private final Map<Integer, Set<WebSocket>> sockets = new HashMap<Integer, Set<WebSocket>>();
	private final boolean log = Boolean.getBoolean("backend.log");
	private ServerSocket front;
	private HttpServer http;
	private Ws ws;
	private int httpPort;
	private int wsPort;

	/**
	 * Starts the stand-in once per JVM (later calls return the running one) and points the app at
	 * it: system property free.server = "127.0.0.1:PORT".
	 */
	public static synchronized BackendStandIn start() {
		if (running == null) {
			BackendStandIn b = new BackendStandIn();
			try {
				b.open();
			} catch (Exception e) {
				throw new IllegalStateException("back-end stand-in did not start", e);
			}
			running = b;
		}
		System.setProperty("free.server", running.address());
		return running;
	}

	/** "127.0.0.1:PORT", the value of free.server. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public int port() {
		return front.getLocalPort();
	}

	/** Forgets all accounts, tokens, codes, posts and the rest; open sockets are closed. */
	public void reset() {
		List<WebSocket> open = new ArrayList<WebSocket>();
		synchronized (store) {
			store.reset();
		}
		synchronized (sockets) {
			for (Set<WebSocket> set : sockets.values()) {
				open.addAll(set);
			}
			sockets.clear();
		}
		for (WebSocket w : open) {
			w.close(1001, "reset");
		}
	}

	/** The last verification code sent to the phone (the SMS the app's user would read), or null. */
	public String codeSentTo(String phone) {
		synchronized (store) {
			return store.lastCodes.get(phone);
		}
	}

	/** Sends a text (model.SocketMessage JSON) to the account's open websocket connections. */
	public void push(int accountId, String json) {
		List<WebSocket> targets = new ArrayList<WebSocket>();
		synchronized (sockets) {
			Set<WebSocket> set = sockets.get(accountId);
			if (set != null) {
				targets.addAll(set);
			}
		}
		for (WebSocket w : targets) {
			if (w.isOpen()) {
				w.send(json);
			}
		}
	}

	/** How many websocket connections of the account are open. */
	public int openSockets(int accountId) {
		synchronized (sockets) {
			Set<WebSocket> set = sockets.get(accountId);
			return set == null ? 0 : set.size();
		}
	}

	/**
	 * Adds a phone account as if it had signed up; the password is the plain one (kept as the
	 * app sends it: lower-case hex MD5). Returns the account id.
	 */
	public int addUser(String phone, String password, String nickname) {
		synchronized (store) {
			if (store.accByPhone(phone) != null) {
				throw new IllegalArgumentException("phone already registered: " + phone);
			}
			return store.newAccount(phone, Store.md5(password), nickname, null, null, 0, null).id;
		}
	}

	/** Adds a banner of the Find tab (model.Banner), as the server's staff would; /post/banner/query answers them. */
	public void addBanner(String title, String content, String imgUrl, String url) {
		JSONObject banner = new JSONObject();
		banner.put("title", title);
		banner.put("content", content);
		banner.put("imgUrl", imgUrl);
		banner.put("url", url);
		synchronized (store) {
			store.banners.add(banner);
		}
	}

	/** Adds a start image (the picture's bytes), as the server's operator would; the app shows the first. */
	public void addStartImage(byte[] picture) {
		synchronized (store) {
			String name = "start" + (store.startImgs.size() + 1) + ".jpg";
			store.photos.put(name, picture);
			store.startImgs.add(name);
		}
	}

	// ---------------------------------------------------------------- servers

	private void open() throws Exception {
		store.pusher = new Store.Pusher() {
			@Override
			public void push(int accountId, String text) {
				BackendStandIn.this.push(accountId, text);
			}
		};
		ws = new Ws(new InetSocketAddress("127.0.0.1", 0));
		ws.setReuseAddr(true);
		ws.setDaemon(true);
		ws.start();
		if (!ws.started.await(20, TimeUnit.SECONDS) || ws.failure != null) {
			throw new IOException("websocket server did not start", ws.failure);
		}
		wsPort = ws.getPort();

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} finally {
					ex.close();
				}
			}
		});
		ExecutorService pool = Executors.newCachedThreadPool(daemons("backend-http"));
		http.setExecutor(pool);
		http.start();
		httpPort = http.getAddress().getPort();

		front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!front.isClosed()) {
					try {
						final Socket client = front.accept();
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								route(client);
							}
						}, "backend-front");
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						// closed or a failed accept: the loop checks again
					}
				}
			}
		}, "backend-accept");
		accept.setDaemon(true);
		accept.start();
	}

	private static ThreadFactory daemons(final String name) {
		return new ThreadFactory() {
			private final AtomicInteger n = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name + "-" + n.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		};
	}

	// ---------------------------------------------------------------- the front: one port, two servers

	private static final byte[] END_OF_HEAD = { '\r', '\n', '\r', '\n' };

	private void route(Socket client) {
		Socket back = null;
		try {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int end = -1;
			while (end < 0 && head.size() < 65536) {
				int n = in.read(buf);
				if (n < 0) {
					break;
				}
				head.write(buf, 0, n);
				end = indexOf(head.toByteArray(), END_OF_HEAD);
			}
			byte[] h = head.toByteArray();
			if (h.length == 0) {
				client.close();
				return;
			}
			String text = new String(h, 0, end < 0 ? h.length : end, "ISO-8859-1").toLowerCase(Locale.US);
			boolean upgrade = text.matches("(?s).*\\r?\\nupgrade:[ \\t]*websocket.*");
			back = new Socket("127.0.0.1", upgrade ? wsPort : httpPort);
			back.setTcpNoDelay(true);
			client.setTcpNoDelay(true);
			OutputStream out = back.getOutputStream();
			out.write(upgrade ? h : escapeTarget(h));
			out.flush();
			final AtomicInteger done = new AtomicInteger();
			final Socket b = back;
			final Socket cl = client;
			Thread down = new Thread(new Runnable() {
				@Override
				public void run() {
					pump(b, cl, done);
				}
			}, "backend-pipe");
			down.setDaemon(true);
			down.start();
			pump(client, back, done);
		} catch (IOException e) {
			closeQuietly(client);
			closeQuietly(back);
		}
	}

	/** Copies from one socket to the other until the end; both close when both ways are done. */
	private static void pump(Socket from, Socket to, AtomicInteger done) {
		byte[] buf = new byte[16384];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			for (int n; (n = in.read(buf)) >= 0;) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
			if (done.incrementAndGet() == 2) {
				closeQuietly(from);
				closeQuietly(to);
			}
		} catch (IOException e) {
			closeQuietly(from);
			closeQuietly(to);
		}
	}

	/**
	 * The app puts text such as a city name into its URLs without encoding; bytes that the HTTP
	 * server would refuse in the request line's target are percent-encoded here.
	 */
	private static byte[] escapeTarget(byte[] h) {
		int lineEnd = indexOf(h, new byte[] { '\r', '\n' });
		if (lineEnd < 0) {
			return h;
		}
		int first = -1;
		int last = -1;
		for (int i = 0; i < lineEnd; i++) {
			if (h[i] == ' ') {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		if (first < 0 || last <= first) {
			return h;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(h.length + 64);
		out.write(h, 0, first + 1);
		for (int i = first + 1; i < last; i++) {
			int v = h[i] & 0xff;
			if (v >= 0x80 || v <= 0x20 || v == '"' || v == '<' || v == '>' || v == '\\' || v == '^' || v == '`'
					|| v == '{' || v == '|' || v == '}') {
				out.write('%');
				out.write(Character.toUpperCase(Character.forDigit(v >> 4, 16)));
				out.write(Character.toUpperCase(Character.forDigit(v & 15, 16)));
			} else {
				out.write(v);
			}
		}
		out.write(h, last, h.length - last);
		return out.toByteArray();
	}

	private static int indexOf(byte[] data, byte[] what) {
		outer: for (int i = 0; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void closeQuietly(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		if (path.startsWith(PHOTOS)) {
			photo(ex, path.substring(PHOTOS.length()));
			return;
		}
		byte[] body = readAll(ex.getRequestBody());
		String token = ex.getRequestHeaders().getFirst("token");
		Call c = new Call(ex.getRequestMethod(), path.startsWith(REST) ? path.substring(REST.length()) : path,
				ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"), token);
		if (!path.startsWith(REST + "/")) {
			c.fail(404, "没有这个接口");
		} else {
			synchronized (store) {
				try {
					c.me = store.accByToken(token);
					if (needsToken(c) && c.me == null) {
						c.fail(401, "请先登录");
					} else if (!(AccountApi.serve(store, c) || RelationApi.serve(store, c) || PostApi.serve(store, c)
							|| FreeApi.serve(store, c) || ActivityApi.serve(store, c) || PointsApi.serve(store, c))) {
						c.fail(404, "没有这个接口");
					}
				} catch (RuntimeException e) {
					c.fail(500, "服务器错误：" + e);
				}
			}
		}
		if (log) {
			System.out.println("backend: " + c.method + " " + c.path + (c.query.isEmpty() ? "" : " " + c.query) + " "
					+ (c.raw.length > 300 ? c.raw.length + " bytes" : c.body())
					+ " -> " + c.status + " " + c.entity);
		}
		byte[] out = c.resultJson().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(c.status, out.length);
		ex.getResponseBody().write(out);
	}

	/**
	 * Everything needs a signed-in account except /access/open/*, the shared invite-code link and
	 * /file/upload (sign-up uploads the avatar before the account exists).
	 */
	private static boolean needsToken(Call c) {
		if (!"access".equals(c.seg(0))) {
			return !("file".equals(c.seg(0)) && "upload".equals(c.seg(1)));
		}
		if ("open".equals(c.seg(1))) {
			return false;
		}
		return !("inviteCode".equals(c.seg(1)) && !"query".equals(c.seg(2)) && !"add".equals(c.seg(2)));
	}

	private void photo(HttpExchange ex, String rawName) throws IOException {
		String name = URLDecoder.decode(rawName, "UTF-8");
		byte[] data = store.photos.get(name);
		if (data == null) {
			// a sized variant ("x_100x100.jpg") is served from the original
			data = store.photos.get(name.replaceFirst("_\\d+x\\d+(\\.[A-Za-z0-9]+)$", "$1"));
		}
		ex.getResponseHeaders().set("Connection", "close");
		if (data == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String lower = name.toLowerCase(Locale.US);
		String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(200, -1);
			return;
		}
		ex.sendResponseHeaders(200, data.length);
		ex.getResponseBody().write(data);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- websocket

	private final class Ws extends WebSocketServer {
		final CountDownLatch started = new CountDownLatch(1);
		volatile Exception failure;

		Ws(InetSocketAddress address) {
			super(address);
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
			String res = handshake.getResourceDescriptor();
			Store.Acc a = null;
			if (res != null && res.startsWith(SOCKET)) {
				String token = res.substring(SOCKET.length());
				int q = token.indexOf('?');
				if (q >= 0) {
					token = token.substring(0, q);
				}
				try {
					token = URLDecoder.decode(token, "UTF-8");
				} catch (Exception e) {
					// kept as it is
				}
				token = token.replace("___", Store.SEP);
				synchronized (store) {
					a = store.accByToken(token);
				}
			}
			if (a == null) {
				conn.close(1008, "unknown token");
				return;
			}
			conn.setAttachment(a.id);
			synchronized (sockets) {
				Set<WebSocket> set = sockets.get(a.id);
				if (set == null) {
					set = new LinkedHashSet<WebSocket>();
					sockets.put(a.id, set);
				}
				set.add(conn);
			}
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			Integer id = conn.getAttachment();
			if (id != null) {
				synchronized (sockets) {
					Set<WebSocket> set = sockets.get(id);
					if (set != null) {
						set.remove(conn);
						if (set.isEmpty()) {
							sockets.remove(id);
						}
					}
				}
			}
		}

		/** The app's keep-alive texts need no answer. */
		@Override
		public void onMessage(WebSocket conn, String message) {
		}

		@Override
		public void onError(WebSocket conn, Exception ex) {
			if (conn == null) {
				failure = ex;
				started.countDown();
			}
		}

		@Override
		public void onStart() {
			started.countDown();
		}
	}
}
