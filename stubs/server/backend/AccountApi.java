// Stand-in for the app's back-end server: accounts (sign-up, sign-in, codes, passwords, profile, bind, tags, feedback, uploads).
package backend;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Store.Acc;

/**
 * /access/open/* (no token needed), /access/*, /tag/*, /feedback/add and /file/upload.
 */
final class AccountApi {

	private AccountApi() {
	}

	static final String PHONE = "[1][34578]\\d{9}";

	static boolean serve(Store s, Call c) {
		String a = c.seg(0);
		if ("access".equals(a) && "open".equals(c.seg(1))) {
			open(s, c, c.seg(2));
			return true;
		}
		if ("access".equals(a)) {
			String b = c.seg(1);
			if ("userInfo".equals(b)) {
				c.ok(s.accountJson(c.me, c.me));
			} else if ("otherUserInfo".equals(b) || "search".equals(b)) {
				Acc other = "search".equals(b) ? s.accByPhone(c.seg(2)) : s.acc(c.segInt(2));
				if (other == null) {
					c.fail(412, "用户不存在");
				} else {
					if (other.id != c.me.id) {
						// the viewer's relation row (not following yet): its id lets the profile unfollow later
						s.rel(c.me.id, other, true);
					}
					c.ok(s.accountJson(other, c.me));
				}
			} else if ("nickname".equals(b)) {
				String nick = c.text();
				if (nick.length() == 0) {
					c.fail(412, "昵称不能为空");
				} else {
					c.me.nick = nick;
					c.ok(nick); // the app keeps the entity as its stored nickname
				}
			} else if ("headImg".equals(b)) {
				String url = c.text().startsWith("{") ? c.json().getString("headImg") : c.text();
				if (url == null || url.length() == 0) {
					c.fail(412, "头像地址为空");
				} else {
					c.me.headImg = url;
					c.ok("ok");
				}
			} else if ("city".equals(b)) {
				String city = c.text();
				c.me.city = city.length() == 0 ? null : city;
				c.ok("ok");
			} else if ("erdu".equals(b)) {
				c.me.erdu = c.me.erdu == 0 ? 1 : 0;
				c.ok("ok");
			} else if ("bind".equals(b)) {
				bind(s, c);
			} else if ("inviteCode".equals(b)) {
				PointsApi.inviteCode(s, c);
			} else {
				return false;
			}
			return true;
		}
		if ("tag".equals(a)) {
			if ("querySystemTag".equals(c.seg(1))) {
				c.ok(systemTags(s));
			} else if ("setTags".equals(c.seg(1))) {
				JSONArray tags = new JSONArray();
				for (Object o : c.array()) {
					if (o instanceof JSONObject && ((JSONObject) o).getString("tagName") != null) {
						JSONObject t = new JSONObject(true);
						t.put("tagName", ((JSONObject) o).getString("tagName"));
						t.put("type", ((JSONObject) o).getIntValue("type"));
						tags.add(t);
					}
				}
				c.me.tags = tags;
				c.ok("ok");
			} else {
				return false;
			}
			return true;
		}
		if ("feedback".equals(a) && "add".equals(c.seg(1))) {
			JSONObject f = c.json();
			String content = f.getString("content");
			if (content == null || content.trim().length() == 0) {
				c.fail(412, "反馈内容为空");
			} else {
				f.put("accountId", c.me.id);
				f.put("time", System.currentTimeMillis());
				s.feedback.add(f);
				c.ok("感谢你的反馈");
			}
			return true;
		}
		if ("file".equals(a) && "upload".equals(c.seg(1))) {
			upload(s, c);
			return true;
		}
		return false;
	}

	private static void open(Store s, Call c, String what) {
		if ("getValidateCode".equals(what)) {
			String phone = c.text();
			if (!phone.matches(PHONE)) {
				c.fail(412, "手机号格式不正确");
			} else if (s.accByPhone(phone) != null) {
				c.fail(412, "该手机号已注册");
			} else {
				s.newCode(phone);
				c.ok("验证码已发送");
			}
		} else if ("getPasswordVerCode".equals(what)) {
			String phone = c.text();
			if (s.accByPhone(phone) == null) {
				c.fail(412, "该手机号未注册");
			} else {
				s.newCode(phone);
				c.ok("验证码已发送");
			}
		} else if ("findMyPassword".equals(what)) {
			JSONObject r = c.json();
			Acc acc = s.accByPhone(r.getString("phoneNo"));
			String password = r.getString("password");
			if (acc == null) {
				c.fail(412, "该手机号未注册");
			} else if (password == null || password.length() == 0) {
				c.fail(412, "密码不能为空");
			} else if (!s.takeCode(acc.phone, r.getString("validateCode"))) {
				c.fail(412, "验证码错误");
			} else {
				acc.password = password;
				c.ok("密码已重置");
			}
		} else if ("login".equals(what)) {
			JSONObject r = c.json();
			Acc acc = s.accByPhone(r.getString("phoneNo"));
			if (acc == null) {
				c.fail(401, "该手机号未注册");
			} else if (acc.password == null || !acc.password.equals(r.getString("password"))) {
				c.fail(401, "密码错误");
			} else {
				if (r.getString("deviceToken") != null) {
					acc.deviceToken = r.getString("deviceToken");
				}
				c.ok(s.signIn(acc));
			}
		} else if ("register".equals(what)) {
			register(s, c, c.json());
		} else if ("appStart".equals(what)) {
			// model.AppStartImg: the start images, in the order they were added
			JSONArray imgs = new JSONArray();
			for (String name : s.startImgs) {
				JSONObject img = new JSONObject(true);
				img.put("imgUrl", "http://" + System.getProperty("free.server") + "/photos/" + name);
				imgs.add(img);
			}
			c.ok(imgs);
		} else {
			c.fail(404, "没有这个接口");
		}
	}

	/**
	 * model.RegisterRequest. Type 0: phone sign-up with the code sent to the phone. Types 1
	 * WeChat, 2 QQ, 3 Weibo: social sign-up keyed by the social uid given as phoneNo; an account
	 * that exists already just signs in.
	 */
	private static void register(Store s, Call c, JSONObject r) {
		int type = r.getIntValue("type");
		String phone = r.getString("phoneNo");
		if (type != 0) {
			if (phone == null || phone.length() == 0) {
				c.fail(412, "授权信息不完整");
				return;
			}
			Acc acc = s.accBySocial(type, phone);
			if (acc == null) {
				String nick = r.getString("nickName");
				acc = s.newAccount(null, null, nick == null ? "user" + (s.nextAccount + 1) : nick, r.getString("gender"),
						r.getString("headImg"), type, phone);
			}
			if (r.getString("deviceToken") != null) {
				acc.deviceToken = r.getString("deviceToken");
			}
			c.ok(s.signIn(acc));
			return;
		}
		String password = r.getString("password");
		String nick = r.getString("nickName");
		String invite = r.getString("inviteCode");
		Acc inviter = invite == null || invite.trim().length() == 0 ? null : s.accByInviteCode(invite.trim());
		if (phone == null || !phone.matches(PHONE)) {
			c.fail(412, "手机号格式不正确");
		} else if (s.accByPhone(phone) != null) {
			c.fail(412, "该手机号已注册");
		} else if (password == null || password.length() == 0) {
			c.fail(412, "密码不能为空");
		} else if (nick == null || nick.trim().length() == 0) {
			c.fail(412, "昵称不能为空");
		} else if (invite != null && invite.trim().length() > 0 && inviter == null) {
			c.fail(412, "邀请码无效");
		} else if (!s.takeCode(phone, r.getString("validateCode"))) {
			c.fail(412, "验证码错误");
		} else {
			Acc acc = s.newAccount(phone, password, nick.trim(), r.getString("gender"), r.getString("headImg"), 0, null);
			acc.deviceToken = r.getString("deviceToken");
			if (inviter != null) {
				PointsApi.useInvite(s, acc, inviter);
			}
			c.ok(s.signIn(acc));
		}
	}

	/**
	 * Binds a phone to the signed-in account: {phoneNo, validateCode, password?} after
	 * /access/open/getValidateCode for that phone. A social binding {type 1-3, phoneNo = uid}
	 * links that social sign-in to the account.
	 */
	private static void bind(Store s, Call c) {
		JSONObject r = c.json();
		if (r.isEmpty() && c.text().length() > 0) {
			r.put("phoneNo", c.text());
		}
		String phone = r.getString("phoneNo");
		int type = r.getIntValue("type");
		if (type != 0) {
			Acc other = s.accBySocial(type, phone);
			if (phone == null || phone.length() == 0) {
				c.fail(412, "授权信息不完整");
			} else if (other != null && other.id != c.me.id) {
				c.fail(412, "该账号已绑定其他用户");
			} else {
				c.me.socialType = type;
				c.me.socialUid = phone;
				c.ok("ok");
			}
			return;
		}
		Acc other = s.accByPhone(phone);
		if (phone == null || !phone.matches(PHONE)) {
			c.fail(412, "手机号格式不正确");
		} else if (other != null && other.id != c.me.id) {
			c.fail(412, "该手机号已注册");
		} else if (!s.takeCode(phone, r.getString("validateCode"))) {
			c.fail(412, "验证码错误");
		} else {
			c.me.phone = phone;
			if (r.getString("password") != null) {
				c.me.password = r.getString("password");
			}
			s.announceNewPhone(c.me);
			c.ok("ok");
		}
	}

	/** The configured tags, then the tags accounts chose most, as model.Tag (type 1). */
	private static JSONArray systemTags(Store s) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (String t : Store.SYSTEM_TAGS) {
			counts.put(t, 0);
		}
		for (Acc a : s.accounts.values()) {
			for (Object o : a.tags) {
				String name = ((JSONObject) o).getString("tagName");
				Integer n = counts.get(name);
				counts.put(name, n == null ? 1 : n + 1);
			}
		}
		List<String> names = new ArrayList<String>(counts.keySet());
		List<String> extra = new ArrayList<String>();
		for (String n : names) {
			if (counts.get(n) > 1 && !isSystem(n)) {
				extra.add(n);
			}
		}
		JSONArray out = new JSONArray();
		for (String n : Store.SYSTEM_TAGS) {
			out.add(tag(n));
		}
		for (String n : extra) {
			out.add(tag(n));
		}
		return out;
	}

	private static boolean isSystem(String n) {
		for (String t : Store.SYSTEM_TAGS) {
			if (t.equals(n)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject tag(String name) {
		JSONObject t = new JSONObject(true);
		t.put("tagName", name);
		t.put("type", 1);
		return t;
	}

	/** multipart/form-data: each file part is kept; the answer is the stored names joined by "#%#". */
	private static void upload(Store s, Call c) {
		String ct = c.contentType == null ? "" : c.contentType;
		int bi = ct.indexOf("boundary=");
		if (bi < 0) {
			c.fail(412, "没有上传文件");
			return;
		}
		String boundary = ct.substring(bi + 9).trim();
		if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] body = c.raw;
		byte[] delim = ascii("--" + boundary);
		StringBuilder names = new StringBuilder();
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, ascii("\r\n\r\n"), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start).toLowerCase();
				int dataStart = headEnd + 4;
				int dataEnd = next - 2; // the CRLF before the delimiter
				if (head.contains("filename=") && dataEnd >= dataStart) {
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					data.write(body, dataStart, dataEnd - dataStart);
					String ext = ".jpg";
					int fi = head.indexOf("filename=\"");
					if (fi >= 0) {
						int fe = head.indexOf('"', fi + 10);
						String fname = fe > fi ? head.substring(fi + 10, fe) : "";
						int dot = fname.lastIndexOf('.');
						if (dot >= 0 && fname.length() - dot <= 5) {
							ext = fname.substring(dot);
						}
					}
					String name = System.currentTimeMillis() + "_" + s.randomHex(8) + ext;
					s.photos.put(name, data.toByteArray());
					if (names.length() > 0) {
						names.append(Store.SEP);
					}
					names.append(name);
				}
			}
			pos = next;
		}
		if (names.length() == 0) {
			c.fail(412, "没有上传文件");
		} else {
			c.ok(names.toString());
		}
	}

	private static byte[] ascii(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) s.charAt(i);
		}
		return b;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
