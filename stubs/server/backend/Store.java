// Stand-in for the app's back-end server: the in-memory data of the stand-in and the JSON shapes the app parses.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;

/**
 * Everything the stand-in knows, kept in memory. Callers hold the store's lock while they read or
 * change it (the HTTP front synchronizes each call on the store).
 */
final class Store {

	static final String SEP = "#%#";

	/** Sends a text to the open websocket connections of an account. */
	interface Pusher {
		void push(int accountId, String text);
	}

	static final class Acc {
		int id;
		String phone; // null for a social account that has not bound a phone
		String password; // as the app sends it (lower-case hex MD5)
		String nick;
		String gender;
		String headImg;
		String city;
		String deviceToken;
		int type; // 0 phone, 1 WeChat, 2 QQ, 3 Weibo
		int socialType; // the social sign-in linked to the account: 0 none, 1 WeChat, 2 QQ, 3 Weibo
		String socialUid;
		String inviteCode;
		Integer inviterId;
		int effect; // points that can be spent
		int point; // points earned in all
		int erdu = 1;
		JSONArray tags = new JSONArray();
		String position; // last known "lat-lng"
	}

	static final class Rel {
		int id;
		int owner;
		Integer friend; // null while the phone belongs to no account
		String phone;
		String name; // contact name or mark
		String pinyin;
		boolean following;
		boolean contact;
		long time;
	}

	static final class PostRec {
		int id;
		int owner;
		String content, url, postImg, tag, address, position, city;
		long time;
		Long recommendTime;
		final LinkedHashMap<Integer, Long> likes = new LinkedHashMap<Integer, Long>();
	}

	static final class RepostRec {
		int id;
		int postId;
		int owner;
		String content;
		int replyAccountId;
		String replyName;
		long time;
	}

	static final class FreeRec {
		int id;
		int owner;
		String date; // yyyy-MM-dd
		int status = 3; // 0 free, 3 busy
		String remark, position, city;
		Integer timeStart;
		long time;
	}

	static final class Attend {
		int id;
		int accountId;
		int from;
		long time;
	}

	static final class ActRec {
		int id; // also the id of its group
		int promoter;
		String title, content, date, time, address, position, imgUrl;
		int timeStart;
		Integer postId;
		long created;
		final LinkedHashMap<Integer, Attend> attendees = new LinkedHashMap<Integer, Attend>();
		final LinkedHashSet<Integer> invited = new LinkedHashSet<Integer>();
	}

	static final class GroupRec {
		int id;
		String name, url;
		Integer activityId;
		int owner;
		final LinkedHashSet<Integer> members = new LinkedHashSet<Integer>();
	}

	static final class ItemRec {
		int id;
		String name, description, imgUrl;
		int needPoints, count;
		long expire;
	}

	static final class RecordRec {
		int accountId, itemId;
		String barcode;
		long time;
	}

	final Random random = new Random();
	Pusher pusher;

	int nextAccount, nextRel, nextPost, nextRepost, nextFree, nextAct, nextAttend, nextItem;
	final Map<Integer, Acc> accounts = new LinkedHashMap<Integer, Acc>();
	final Map<String, Integer> tokens = new HashMap<String, Integer>();
	final Map<String, String> codes = new HashMap<String, String>(); // pending, used up when checked
	final Map<String, String> lastCodes = new HashMap<String, String>(); // last sent, for tests
	final List<Rel> rels = new ArrayList<Rel>();
	final Map<Integer, PostRec> posts = new LinkedHashMap<Integer, PostRec>();
	final Map<Integer, RepostRec> reposts = new LinkedHashMap<Integer, RepostRec>();
	final List<FreeRec> frees = new ArrayList<FreeRec>();
	final Map<Integer, ActRec> acts = new LinkedHashMap<Integer, ActRec>();
	final Map<Integer, GroupRec> groups = new LinkedHashMap<Integer, GroupRec>();
	final Map<Integer, ItemRec> items = new LinkedHashMap<Integer, ItemRec>();
	final List<RecordRec> records = new ArrayList<RecordRec>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final JSONArray banners = new JSONArray(); // model.Banner
	final Map<String, byte[]> photos = new ConcurrentHashMap<String, byte[]>();
	final List<String> startImgs = new ArrayList<String>(); // photo names, in the order added

	/** Tag names every account can pick from (the server's configuration). */
	static final String[] SYSTEM_TAGS = { "电影", "美食", "运动", "旅行", "音乐", "读书", "摄影", "桌游", "K歌", "咖啡" };

	Store() {
		reset();
	}

	/** Forgets everything; the exchange catalogue starts again with its first stock. */
	void reset() {
		nextAccount = nextRel = nextPost = nextRepost = nextFree = nextAct = nextAttend = nextItem = 0;
		accounts.clear();
		tokens.clear();
		codes.clear();
		lastCodes.clear();
		rels.clear();
		posts.clear();
		reposts.clear();
		frees.clear();
		acts.clear();
		groups.clear();
		items.clear();
		records.clear();
		feedback.clear();
		banners.clear();
		photos.clear();
		startImgs.clear();
		long day = 24L * 3600 * 1000;
		addItem("电影票一张", "任意影院2D场次可用", 100, 10, System.currentTimeMillis() + 90 * day);
		addItem("咖啡券", "中杯咖啡一杯", 50, 20, System.currentTimeMillis() + 60 * day);
		addItem("桌游店畅玩券", "周末下午场", 80, 5, System.currentTimeMillis() + 30 * day);
	}

	private void addItem(String name, String description, int needPoints, int count, long expire) {
		ItemRec i = new ItemRec();
		i.id = ++nextItem;
		i.name = name;
		i.description = description;
		i.needPoints = needPoints;
		i.imgUrl = "item" + i.id + ".png";
		photos.put(i.imgUrl, picture(0x3366cc * i.id & 0xffffff));
		i.count = count;
		i.expire = expire;
		items.put(i.id, i);
	}

	/** A plain PNG picture of one colour, as the catalogue's photos. */
	private static byte[] picture(int rgb) {
		BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 160; x++) {
			for (int y = 0; y < 160; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- accounts and tokens

	Acc newAccount(String phone, String password, String nick, String gender, String headImg, int type, String uid) {
		Acc a = new Acc();
		a.id = ++nextAccount;
		a.phone = phone;
		a.password = password;
		a.nick = nick;
		a.gender = gender;
		a.headImg = headImg;
		a.type = type;
		a.socialType = uid == null ? 0 : type;
		a.socialUid = uid;
		a.inviteCode = newInviteCode();
		accounts.put(a.id, a);
		if (phone != null) {
			announceNewPhone(a);
		}
		return a;
	}

	/** The owners of contacts with this account's phone hear of it (socket type 1, new friend). */
	void announceNewPhone(Acc a) {
		for (Rel r : rels) {
			if (r.contact && r.friend == null && a.phone.equals(r.phone) && r.owner != a.id) {
				r.friend = a.id;
				notify(r.owner, 1, relationJson(r), null, null, null);
			}
		}
	}

	private String newInviteCode() {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(letters.charAt(random.nextInt(letters.length())));
			}
			if (accByInviteCode(sb.toString()) == null) {
				return sb.toString();
			}
		}
	}

	Acc accByPhone(String phone) {
		if (phone == null) {
			return null;
		}
		for (Acc a : accounts.values()) {
			if (phone.equals(a.phone)) {
				return a;
			}
		}
		return null;
	}

	Acc accBySocial(int type, String uid) {
		for (Acc a : accounts.values()) {
			if (a.socialType == type && uid != null && uid.equals(a.socialUid)) {
				return a;
			}
		}
		return null;
	}

	Acc accByInviteCode(String code) {
		for (Acc a : accounts.values()) {
			if (a.inviteCode != null && a.inviteCode.equalsIgnoreCase(code)) {
				return a;
			}
		}
		return null;
	}

	Acc acc(int id) {
		return accounts.get(id);
	}

	Acc accByToken(String token) {
		if (token == null) {
			return null;
		}
		Integer id = tokens.get(token);
		return id == null ? null : accounts.get(id);
	}

	/** Issues a fresh access token and IM token: the TokenModel JSON the app parses. */
	JSONObject signIn(Acc a) {
		String token = a.id + SEP + randomHex(16);
		tokens.put(token, a.id);
		JSONObject o = new JSONObject(true);
		o.put("accessToken", token);
		o.put("imToken", RongIMClient.issueToken(String.valueOf(a.id)));
		o.put("account", accountJson(a, a));
		return o;
	}

	String randomHex(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}

	String newCode(String phone) {
		String code = String.format(Locale.US, "%04d", random.nextInt(10000));
		codes.put(phone, code);
		lastCodes.put(phone, code);
		return code;
	}

	/** True when the code is the one last issued for the phone; a matching code is used up. */
	boolean takeCode(String phone, String code) {
		String kept = phone == null ? null : codes.get(phone);
		if (kept != null && kept.equals(code == null ? null : code.trim())) {
			codes.remove(phone);
			return true;
		}
		return false;
	}

	void addPoints(Acc a, int n) {
		a.effect += n;
		a.point += n;
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- relations

	boolean follows(int a, int b) {
		for (Rel r : rels) {
			if (r.owner == a && r.friend != null && r.friend == b) {
				return r.following;
			}
		}
		return false;
	}

	/** 1 a follows b, 3 both follow each other, 2 a does not follow b, 0 a is b. */
	int status(int a, int b) {
		if (a == b) {
			return 0;
		}
		return follows(a, b) ? (follows(b, a) ? 3 : 1) : 2;
	}

	/** The owner's relation to the account (also a contact row with its phone), made when asked. */
	Rel rel(int owner, Acc friend, boolean create) {
		Rel byPhone = null;
		for (Rel r : rels) {
			if (r.owner != owner) {
				continue;
			}
			if (r.friend != null && r.friend == friend.id) {
				return r;
			}
			if (r.friend == null && friend.phone != null && friend.phone.equals(r.phone)) {
				byPhone = r;
			}
		}
		if (byPhone != null) {
			byPhone.friend = friend.id;
			return byPhone;
		}
		if (!create) {
			return null;
		}
		Rel r = new Rel();
		r.id = ++nextRel;
		r.owner = owner;
		r.friend = friend.id;
		r.phone = friend.phone;
		r.time = System.currentTimeMillis();
		rels.add(r);
		return r;
	}

	Rel relById(int id) {
		for (Rel r : rels) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	int followNum(int id) {
		int n = 0;
		for (Rel r : rels) {
			if (r.owner == id && r.friend != null && r.following) {
				n++;
			}
		}
		return n;
	}

	int followerNum(int id) {
		int n = 0;
		for (Rel r : rels) {
			if (r.friend != null && r.friend == id && r.following) {
				n++;
			}
		}
		return n;
	}

	/** The name the viewer gave the account (contact name or mark), or null. */
	String markOf(Acc viewer, Acc a) {
		if (viewer == null || viewer.id == a.id) {
			return null;
		}
		Rel r = rel(viewer.id, a, false);
		return r == null ? null : r.name;
	}

	// ---------------------------------------------------------------- JSON shapes

	/** model.Account as the viewer sees it: status is the viewer's relation (1 for oneself). */
	JSONObject accountJson(Acc a, Acc viewer) {
		boolean self = viewer != null && viewer.id == a.id;
		JSONObject o = new JSONObject(true);
		o.put("id", a.id);
		o.put("nickName", a.nick);
		o.put("friendName", markOf(viewer, a));
		o.put("headImg", a.headImg);
		o.put("phoneNo", a.phone);
		o.put("gender", a.gender);
		o.put("city", a.city);
		o.put("type", a.type);
		o.put("inviterId", a.inviterId == null ? null : String.valueOf(a.inviterId));
		o.put("effect", a.effect);
		o.put("point", a.point);
		o.put("erdu", a.erdu);
		o.put("followNum", followNum(a.id));
		o.put("followerNum", followerNum(a.id));
		o.put("tagList", a.tags);
		if (self) {
			o.put("deviceToken", a.deviceToken);
			o.put("inviteCode", a.inviteCode);
			o.put("status", 1);
		} else {
			o.put("status", viewer == null ? 2 : status(viewer.id, a.id));
			Rel r = viewer == null ? null : rel(viewer.id, a, false);
			o.put("relationId", r == null ? null : r.id);
		}
		return o;
	}

	/** model.Relation from its owner's side. */
	JSONObject relationJson(Rel r) {
		Acc f = r.friend == null ? null : accounts.get(r.friend);
		JSONObject o = new JSONObject(true);
		o.put("id", r.id);
		o.put("accountId", r.owner);
		o.put("friendAccountId", r.friend);
		String name = r.name != null ? r.name : f != null ? f.nick : r.phone;
		o.put("friendName", name);
		o.put("phoneNo", f != null && f.phone != null ? f.phone : r.phone);
		o.put("headImg", f == null ? null : f.headImg);
		o.put("pinyin", r.pinyin != null ? r.pinyin : name == null ? "" : name.toLowerCase(Locale.US));
		o.put("status", f == null ? 0 : status(r.owner, f.id));
		o.put("type", 0);
		o.put("newFriends", false);
		return o;
	}

	JSONObject smallAccount(Acc a, Acc viewer) {
		JSONObject o = new JSONObject(true);
		o.put("id", a.id);
		o.put("nickName", a.nick);
		o.put("friendName", markOf(viewer, a));
		o.put("headImg", a.headImg);
		o.put("gender", a.gender);
		return o;
	}

	/** model.Post for the viewer: upOrDown tells whether the viewer wants it. */
	JSONObject postJson(PostRec p, Acc viewer) {
		Acc author = accounts.get(p.owner);
		JSONObject o = new JSONObject(true);
		o.put("postId", p.id);
		o.put("accountId", p.owner);
		o.put("nickName", author == null ? null : author.nick);
		o.put("headImg", author == null ? null : author.headImg);
		o.put("content", p.content);
		o.put("url", p.url);
		o.put("postImg", p.postImg);
		o.put("tag", p.tag);
		o.put("address", p.address);
		o.put("position", p.position);
		o.put("city", p.city);
		String from = viewer == null ? null : viewer.position;
		double km = distanceKm(from, p.position);
		o.put("distance", km < 0 ? null : formatKm(km));
		o.put("upCount", p.likes.size());
		o.put("reCount", repostsOf(p.id).size());
		o.put("upOrDown", viewer != null && p.likes.containsKey(viewer.id) ? 1 : 0);
		o.put("recommendTime", p.recommendTime);
		JSONArray wanters = new JSONArray();
		for (Integer id : p.likes.keySet()) {
			Acc a = accounts.get(id);
			if (a != null) {
				wanters.add(smallAccount(a, viewer));
			}
		}
		o.put("accountList", wanters);
		JSONArray latest = new JSONArray();
		for (RepostRec r : repostsOf(p.id)) {
			if (latest.size() == 4) {
				break;
			}
			latest.add(repostJson(r));
		}
		o.put("repostList", latest);
		return o;
	}

	/** The comments of a post, newest first. */
	List<RepostRec> repostsOf(int postId) {
		List<RepostRec> list = new ArrayList<RepostRec>();
		for (RepostRec r : reposts.values()) {
			if (r.postId == postId) {
				list.add(0, r);
			}
		}
		return list;
	}

	JSONObject repostJson(RepostRec r) {
		Acc a = accounts.get(r.owner);
		JSONObject o = new JSONObject(true);
		o.put("repostId", r.id);
		o.put("postId", r.postId);
		o.put("accountId", r.owner);
		o.put("nickName", a == null ? null : a.nick);
		o.put("headImg", a == null ? null : a.headImg);
		o.put("content", r.content);
		o.put("replyAccountId", r.replyAccountId);
		o.put("originalRepostName", r.replyName);
		o.put("repostTime", r.time);
		return o;
	}

	/** model.UserActivity for the viewer: type 0 promoter, 1 attending, 2 not attending. */
	JSONObject activityJson(ActRec act, Acc viewer) {
		JSONObject o = new JSONObject(true);
		o.put("activityId", act.id);
		int type = 2;
		if (viewer != null && viewer.id == act.promoter) {
			type = 0;
		} else if (viewer != null && act.attendees.containsKey(viewer.id)) {
			type = 1;
		}
		o.put("type", type);
		o.put("title", act.title);
		o.put("activityContent", act.content);
		o.put("activityDate", act.date);
		o.put("activityTime", act.time);
		o.put("activityTimeStart", act.timeStart);
		o.put("address", act.address);
		o.put("position", act.position);
		o.put("imgUrl", act.imgUrl);
		o.put("attendCount", act.attendees.size());
		JSONArray list = new JSONArray();
		for (Attend at : act.attendees.values()) {
			Acc a = accounts.get(at.accountId);
			if (a == null) {
				continue;
			}
			JSONObject i = new JSONObject(true);
			i.put("attendId", at.id);
			i.put("attendActivityId", act.id);
			i.put("attendUserId", String.valueOf(a.id));
			String mark = markOf(viewer, a);
			i.put("attendUserName", mark != null ? mark : a.nick);
			i.put("attendUserImg", a.headImg);
			i.put("attendDate", at.time);
			i.put("fromInfo", at.from);
			i.put("status", 1);
			list.add(i);
		}
		o.put("attendList", list);
		o.put("groupId", act.id);
		GroupRec g = groups.get(act.id);
		o.put("group", g == null ? null : groupJson(g, viewer));
		o.put("postId", act.postId);
		PostRec p = act.postId == null ? null : posts.get(act.postId);
		o.put("post", p == null ? null : postJson(p, viewer));
		o.put("promoterId", act.promoter);
		Acc promoter = accounts.get(act.promoter);
		o.put("promoteAccount", promoter == null ? null : accountJson(promoter, viewer));
		return o;
	}

	/** model.MyGroup with its members (model.GroupInfo). */
	JSONObject groupJson(GroupRec g, Acc viewer) {
		JSONObject o = new JSONObject(true);
		o.put("groupId", g.id);
		o.put("groupName", g.name);
		o.put("groupUrl", g.url);
		o.put("activityId", g.activityId == null ? 0 : g.activityId);
		JSONArray members = new JSONArray();
		for (Integer id : g.members) {
			Acc a = accounts.get(id);
			if (a != null) {
				JSONObject m = new JSONObject(true);
				m.put("accountId", a.id);
				String mark = markOf(viewer, a);
				m.put("name", mark != null ? mark : a.nick);
				m.put("headImg", a.headImg);
				members.add(m);
			}
		}
		o.put("groupInfoList", members);
		return o;
	}

	/** model.Pager: items and item are JSON text that the app parses a second time. */
	static JSONObject pager(Collection<?> items, Object item) {
		JSONObject o = new JSONObject(true);
		o.put("items", JSON.toJSONString(items));
		o.put("item", item == null ? null : JSON.toJSONString(item));
		return o;
	}

	// ---------------------------------------------------------------- notices over the socket

	/**
	 * Sends a model.SocketMessage to the account. With a notice text the message carries one
	 * model.Notice (type, text, headImg, time, jsonObjStr) that the app keeps in its notice table.
	 */
	void notify(int accountId, int type, Object message, String noticeText, String headImg, Object noticeObj) {
		JSONObject m = new JSONObject(true);
		m.put("type", type);
		m.put("messageJsonString", message == null ? null : JSON.toJSONString(message));
		if (noticeText != null) {
			JSONObject n = new JSONObject(true);
			n.put("type", type);
			n.put("text", noticeText);
			n.put("headImg", headImg);
			n.put("time", System.currentTimeMillis());
			n.put("read", false);
			n.put("jsonObjStr", noticeObj == null ? null : JSON.toJSONString(noticeObj));
			JSONArray list = new JSONArray();
			list.add(n);
			m.put("noticeList", list);
		}
		if (pusher != null) {
			pusher.push(accountId, m.toJSONString());
		}
	}

	// ---------------------------------------------------------------- dates, places, paging

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** "2015-6-3", "2015-06-03" or "2015-06-03 10:00" as "2015-06-03"; other text as it is. */
	static String normDate(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(text.trim());
		if (!m.find()) {
			return text.trim();
		}
		return String.format(Locale.US, "%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
	}

	static long parseDay(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(normDate(text)).getTime();
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	private static final Pattern POS = Pattern.compile("^\\s*(-?\\d+(?:\\.\\d+)?)-(-?\\d+(?:\\.\\d+)?)\\s*$");

	/** Kilometres between two "lat-lng" texts, or -1 when either is missing. */
	static double distanceKm(String from, String to) {
		if (from == null || to == null) {
			return -1;
		}
		Matcher a = POS.matcher(from);
		Matcher b = POS.matcher(to);
		if (!a.matches() || !b.matches()) {
			return -1;
		}
		double lat1 = Math.toRadians(Double.parseDouble(a.group(1)));
		double lat2 = Math.toRadians(Double.parseDouble(b.group(1)));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(Double.parseDouble(b.group(2)) - Double.parseDouble(a.group(2)));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	static String formatKm(double km) {
		return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
	}

	/**
	 * One page of an ordered list: with a cursor id (above 0) the items after the item that has
	 * it (or, when it is gone, after the first smaller id); otherwise page number and size.
	 */
	static <T> List<T> page(List<T> list, List<Integer> ids, int page, int size, int cursor) {
		if (size <= 0) {
			size = 20;
		}
		int from;
		if (cursor > 0) {
			from = ids.indexOf(cursor);
			if (from >= 0) {
				from++;
			} else {
				from = list.size();
				for (int i = 0; i < ids.size(); i++) {
					if (ids.get(i) < cursor) {
						from = i;
						break;
					}
				}
			}
		} else {
			from = Math.max(0, (Math.max(page, 1) - 1) * size);
		}
		if (from >= list.size()) {
			return Collections.emptyList();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}
}
