// Stand-in for the app's back-end server: relations (phone-book contacts, following, marks).
package backend;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Store.Acc;
import backend.Store.Rel;

/**
 * /relation/*. A relation belongs to its owner; its status is 1 when the owner follows the friend,
 * 3 when both follow each other, 2 when the owner does not follow (0 for a contact whose phone has
 * no account).
 */
final class RelationApi {

	private RelationApi() {
	}

	static boolean serve(Store s, Call c) {
		if (!"relation".equals(c.seg(0))) {
			return false;
		}
		String b = c.seg(1);
		Acc me = c.me;
		if ("add".equals(b)) {
			// the phone book: every number is kept; the answer is the contacts that have accounts
			for (Object o : c.array()) {
				if (!(o instanceof JSONObject)) {
					continue;
				}
				JSONObject in = (JSONObject) o;
				String phone = in.getString("phoneNo");
				if (phone == null || phone.equals(me.phone)) {
					continue;
				}
				Rel r = contact(s, me.id, phone);
				if (in.getString("friendName") != null) {
					r.name = in.getString("friendName");
				}
				if (in.getString("pinyin") != null) {
					r.pinyin = in.getString("pinyin");
				}
			}
			c.ok(registeredContacts(s, me));
		} else if ("queryOnline".equals(b)) {
			c.ok(registeredContacts(s, me));
		} else if ("query".equals(b)) {
			JSONArray out = new JSONArray();
			for (Rel r : s.rels) {
				if (r.owner == me.id && (r.contact || r.following || r.name != null)) {
					out.add(s.relationJson(r));
				}
			}
			c.ok(out);
		} else if ("queryIFollowed".equals(b)) {
			JSONArray out = new JSONArray();
			for (Rel r : s.rels) {
				if (r.owner == me.id && r.friend != null && r.following) {
					out.add(s.relationJson(r));
				}
			}
			c.ok(out);
		} else if ("queryMyFollower".equals(b)) {
			JSONArray out = new JSONArray();
			for (Rel r : new ArrayList<Rel>(s.rels)) {
				if (r.friend != null && r.friend == me.id && r.following) {
					Acc follower = s.acc(r.owner);
					if (follower != null) {
						out.add(s.relationJson(s.rel(me.id, follower, true)));
					}
				}
			}
			c.ok(out);
		} else if ("addFriend".equals(b)) {
			JSONObject in = c.json();
			Integer fid = in.getInteger("friendAccountId");
			Acc friend = fid != null ? s.acc(fid) : s.accByPhone(in.getString("phoneNo"));
			if (friend == null) {
				c.fail(412, "用户不存在");
			} else if (friend.id == me.id) {
				c.fail(412, "不能关注自己");
			} else {
				Rel r = s.rel(me.id, friend, true);
				boolean was = r.following;
				r.following = true;
				r.time = System.currentTimeMillis();
				if (in.getString("pinyin") != null && r.pinyin == null) {
					r.pinyin = in.getString("pinyin");
				}
				if (!was) {
					noticeFollow(s, me, friend);
				}
				c.ok(s.relationJson(r));
			}
		} else if ("updateStatus".equals(b)) {
			JSONObject in = c.json();
			int id = in.getIntValue("id");
			Rel r = s.relById(id);
			if (r == null || r.owner != me.id) {
				c.fail(412, "关系不存在");
			} else {
				int st = in.getIntValue("status");
				boolean follow = st == 1 || st == 3;
				boolean was = r.following;
				r.following = follow && r.friend != null;
				if (r.following && !was) {
					noticeFollow(s, me, s.acc(r.friend));
				}
				c.ok(s.relationJson(r));
			}
		} else if ("mark".equals(b)) {
			JSONObject in = c.json();
			Rel r = in.getInteger("id") == null ? null : s.relById(in.getIntValue("id"));
			if (r == null || r.owner != me.id) {
				Integer fid = in.getInteger("friendAccountId");
				if (fid == null) {
					fid = in.getInteger("accountId");
				}
				Acc friend = fid == null ? null : s.acc(fid);
				r = friend == null || friend.id == me.id ? null : s.rel(me.id, friend, true);
			}
			if (r == null) {
				c.fail(412, "关系不存在");
			} else {
				String name = in.getString("friendName");
				Acc f = r.friend == null ? null : s.acc(r.friend);
				r.name = name == null || name.length() == 0 || (f != null && name.equals(f.nick)) ? null : name;
				if (in.getString("pinyin") != null) {
					r.pinyin = in.getString("pinyin");
				}
				c.ok(s.relationJson(r));
			}
		} else {
			return false;
		}
		return true;
	}

	private static Rel contact(Store s, int owner, String phone) {
		for (Rel r : s.rels) {
			if (r.owner == owner && phone.equals(r.phone)) {
				r.contact = true;
				return r;
			}
		}
		Acc a = s.accByPhone(phone);
		Rel r = a == null ? null : s.rel(owner, a, false);
		if (r == null) {
			r = new Rel();
			r.id = ++s.nextRel;
			r.owner = owner;
			r.friend = a == null ? null : a.id;
			r.time = System.currentTimeMillis();
			s.rels.add(r);
		}
		r.phone = phone;
		r.contact = true;
		return r;
	}

	/** My phone-book contacts whose numbers belong to accounts. */
	static JSONArray registeredContacts(Store s, Acc me) {
		JSONArray out = new JSONArray();
		List<Rel> mine = new ArrayList<Rel>();
		for (Rel r : s.rels) {
			if (r.owner == me.id && r.contact) {
				mine.add(r);
			}
		}
		for (Rel r : mine) {
			if (r.friend == null) {
				Acc a = s.accByPhone(r.phone);
				if (a != null && a.id != me.id) {
					r.friend = a.id;
				}
			}
			if (r.friend != null && s.acc(r.friend) != null) {
				out.add(s.relationJson(r));
			}
		}
		return out;
	}

	/** Socket type 5 (new attention) to the followed account, with my relation as it sees it. */
	static void noticeFollow(Store s, Acc me, Acc friend) {
		if (friend == null) {
			return;
		}
		Rel back = s.rel(friend.id, me, true);
		s.notify(friend.id, 5, s.relationJson(back), null, null, null);
	}
}
