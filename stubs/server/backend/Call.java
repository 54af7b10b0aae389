// Stand-in for the app's back-end server: one REST call (path, query, body, signed-in account) and its model.Result answer.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A call to http://host:port/free-rest/rest/&lt;path&gt;. The answer is a Result: status and an
 * entity that is plain text or JSON text.
 */
final class Call {

	final String method;
	final String path; // e.g. "/post/query/1/20"
	final String[] seg; // e.g. {"post", "query", "1", "20"}
	final Map<String, String> query = new HashMap<String, String>();
	final byte[] raw;
	final String contentType;
	final String token;
	Store.Acc me;

	int status = 200;
	String entity;

	/**
	 * rawPath is the path after the REST root; text after a '&' in it (the app sometimes builds
	 * "/x/1/10&accountId=3" without a '?') is read as query too.
	 */
	Call(String method, String rawPath, String rawQuery, byte[] raw, String contentType, String token) {
		this.method = method;
		String p = rawPath;
		String q = rawQuery == null ? "" : rawQuery;
		int amp = p.indexOf('&');
		if (amp >= 0) {
			q = q.length() == 0 ? p.substring(amp + 1) : q + "&" + p.substring(amp + 1);
			p = p.substring(0, amp);
		}
		while (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		path = decode(p);
		seg = path.length() <= 1 ? new String[0] : path.substring(1).split("/");
		for (String pair : q.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			query.put(k, v);
		}
		this.raw = raw == null ? new byte[0] : raw;
		this.contentType = contentType;
		this.token = token;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	String seg(int i) {
		return i < seg.length ? seg[i] : null;
	}

	int segInt(int i) {
		return toInt(seg(i), -1);
	}

	String q(String key) {
		String v = query.get(key);
		return v == null || v.length() == 0 || "null".equals(v) ? null : v;
	}

	int qInt(String key, int def) {
		return toInt(q(key), def);
	}

	static int toInt(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	String body() {
		try {
			return new String(raw, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The body as plain text; a JSON string literal is unquoted. */
	String text() {
		String b = body().trim();
		if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
			try {
				Object v = JSON.parse(b);
				if (v instanceof String) {
					return ((String) v).trim();
				}
			} catch (RuntimeException e) {
				// not a literal: kept as it is
			}
		}
		return b;
	}

	/** The body as a JSON object; an empty or non-object body gives an empty object. */
	JSONObject json() {
		String b = body().trim();
		if (b.startsWith("{")) {
			try {
				return JSON.parseObject(b);
			} catch (RuntimeException e) {
				return new JSONObject();
			}
		}
		return new JSONObject();
	}

	/** The body as a JSON array; anything else gives an empty array. */
	JSONArray array() {
		String b = body().trim();
		if (b.startsWith("[")) {
			try {
				return JSON.parseArray(b);
			} catch (RuntimeException e) {
				return new JSONArray();
			}
		}
		return new JSONArray();
	}

	/** 200 with the entity: a String goes as it is, anything else as its JSON text. */
	void ok(Object e) {
		status = 200;
		entity = e == null ? null : e instanceof String ? (String) e : JSON.toJSONString(e);
	}

	void fail(int st, String msg) {
		status = st;
		entity = msg;
	}

	String resultJson() {
		JSONObject r = new JSONObject(true);
		r.put("status", status);
		r.put("entity", entity);
		return r.toJSONString();
	}
}
