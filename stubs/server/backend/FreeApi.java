// Stand-in for the app's back-end server: "free now" status per day, matches with friends, nearby posts.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Store.Acc;
import backend.Store.ActRec;
import backend.Store.FreeRec;
import backend.Store.PostRec;

/**
 * /free/*. Each account has at most one model.Free per day (status 0 free, 3 busy). Two accounts
 * match on a day when one follows the other and both are free that day.
 */
final class FreeApi {

	private FreeApi() {
	}

	static final double NEAR_KM = 5;
	static final double BOTH_NEAR_KM = 10;

	static boolean serve(Store s, Call c) {
		if (!"free".equals(c.seg(0))) {
			return false;
		}
		String b = c.seg(1);
		Acc me = c.me;
		if ("detail".equals(b)) {
			String date = c.seg(2) == null ? Store.today() : Store.normDate(c.seg(2));
			String position = c.q("position");
			FreeRec f = find(s, me.id, date, false);
			if (position != null) {
				me.position = position;
				if (f != null) {
					f.position = position;
				}
			}
			c.ok(detail(s, me, date, f));
		} else if ("save".equals(b) || "add".equals(b)) {
			JSONObject in = c.json();
			String date = in.getString("freeDate") == null ? Store.today() : Store.normDate(in.getString("freeDate"));
			FreeRec f = find(s, me.id, date, true);
			f.status = 0;
			f.time = System.currentTimeMillis();
			if (in.getString("position") != null) {
				f.position = in.getString("position");
				me.position = f.position;
			}
			if (in.getString("remark") != null) {
				f.remark = in.getString("remark");
			}
			if (in.getString("city") != null) {
				f.city = in.getString("city");
			}
			if (in.getInteger("freeTimeStart") != null) {
				f.timeStart = in.getInteger("freeTimeStart");
			}
			JSONArray matches = matches(s, me, date);
			for (Object o : matches) {
				int other = ((JSONObject) o).getJSONObject("account").getIntValue("id");
				// socket type 2 (match) to each friend who is free too
				s.notify(other, 2, match(s, me, s.acc(other), date), null, null, null);
			}
			c.ok(matches);
		} else if ("cancel".equals(b)) {
			JSONObject in = c.json();
			String date = in.getString("freeDate") == null ? Store.today() : Store.normDate(in.getString("freeDate"));
			FreeRec f = find(s, me.id, date, false);
			if (f == null) {
				c.fail(412, "还没有设置空闲状态");
			} else {
				f.status = 3;
				f.time = System.currentTimeMillis();
				c.ok("ok");
			}
		} else if ("update".equals(b)) {
			JSONObject in = c.json();
			String date = in.getString("freeDate") == null ? Store.today() : Store.normDate(in.getString("freeDate"));
			FreeRec f = find(s, me.id, date, true);
			f.remark = in.getString("remark");
			if (in.getString("position") != null) {
				f.position = in.getString("position");
			}
			c.ok("ok");
		} else if ("query".equals(b)) {
			JSONArray out = new JSONArray();
			for (FreeRec f : s.frees) {
				if (f.owner == me.id) {
					out.add(freeJson(f));
				}
			}
			c.ok(out);
		} else if ("queryByTime".equals(b) || "queryFreeMatch".equals(b)) {
			String date = c.seg(2) == null ? Store.today() : Store.normDate(c.seg(2));
			c.ok(matches(s, me, date));
		} else if ("bothNearby".equals(b)) {
			Acc other = s.acc(c.segInt(2));
			if (other == null) {
				c.fail(412, "用户不存在");
			} else {
				c.ok(bothNearby(s, me, other));
			}
		} else {
			return false;
		}
		return true;
	}

	static FreeRec find(Store s, int owner, String date, boolean create) {
		for (FreeRec f : s.frees) {
			if (f.owner == owner && f.date.equals(date)) {
				return f;
			}
		}
		if (!create) {
			return null;
		}
		FreeRec f = new FreeRec();
		f.id = ++s.nextFree;
		f.owner = owner;
		f.date = date;
		f.time = System.currentTimeMillis();
		Acc a = s.acc(owner);
		f.position = a == null ? null : a.position;
		s.frees.add(f);
		return f;
	}

	static JSONObject freeJson(FreeRec f) {
		JSONObject o = new JSONObject(true);
		o.put("id", f.id);
		o.put("freeDate", f.date);
		o.put("freeTimeStart", f.timeStart);
		o.put("time", f.time);
		o.put("remark", f.remark);
		o.put("status", f.status);
		o.put("city", f.city);
		o.put("position", f.position);
		return o;
	}

	/** model.Free of the day with the matches, my activities of that day, recommended and nearby posts. */
	private static JSONObject detail(Store s, Acc me, String date, FreeRec f) {
		JSONObject o;
		if (f == null) {
			o = new JSONObject(true);
			o.put("id", null);
			o.put("freeDate", date);
			o.put("status", 3);
			o.put("position", me.position);
		} else {
			o = freeJson(f);
		}
		o.put("freeMatchList", f != null && f.status == 0 ? matches(s, me, date) : new JSONArray());
		JSONArray acts = new JSONArray();
		long day = Store.parseDay(date);
		List<ActRec> mine = new ArrayList<ActRec>();
		for (ActRec a : s.acts.values()) {
			boolean in = a.promoter == me.id || a.attendees.containsKey(me.id) || a.invited.contains(me.id);
			if (in && Store.parseDay(a.date) == day) {
				mine.add(a);
			}
		}
		Collections.sort(mine, new Comparator<ActRec>() {
			@Override
			public int compare(ActRec x, ActRec y) {
				int d = Long.compare(Store.parseDay(x.date), Store.parseDay(y.date));
				return d != 0 ? d : String.valueOf(x.time).compareTo(String.valueOf(y.time));
			}
		});
		for (ActRec a : mine) {
			acts.add(s.activityJson(a, me));
		}
		o.put("userActivityList", acts);
		final String from = me.position;
		List<PostRec> recommended = new ArrayList<PostRec>();
		List<PostRec> near = new ArrayList<PostRec>();
		for (PostRec p : PostApi.newestFirst(s)) {
			if (p.recommendTime != null) {
				recommended.add(p);
			}
			double km = Store.distanceKm(from, p.position);
			if (km >= 0 && km <= NEAR_KM) {
				near.add(p);
			}
		}
		Comparator<PostRec> byDistance = new Comparator<PostRec>() {
			@Override
			public int compare(PostRec x, PostRec y) {
				return Double.compare(key(Store.distanceKm(from, x.position)), key(Store.distanceKm(from, y.position)));
			}
		};
		Collections.sort(recommended, byDistance);
		Collections.sort(near, byDistance);
		o.put("postList", posts(s, me, recommended, 10));
		o.put("nearByPostList", posts(s, me, near, 20));
		return o;
	}

	private static double key(double km) {
		return km < 0 ? Double.MAX_VALUE : km;
	}

	private static JSONArray posts(Store s, Acc me, List<PostRec> list, int max) {
		JSONArray out = new JSONArray();
		for (PostRec p : list) {
			if (out.size() == max) {
				break;
			}
			out.add(s.postJson(p, me));
		}
		return out;
	}

	/** model.FreeMatch list: followed or following accounts that are free on the day. */
	static JSONArray matches(Store s, Acc me, String date) {
		JSONArray out = new JSONArray();
		for (Acc a : s.accounts.values()) {
			if (a.id == me.id || !(s.follows(me.id, a.id) || s.follows(a.id, me.id))) {
				continue;
			}
			FreeRec f = find(s, a.id, date, false);
			if (f != null && f.status == 0) {
				out.add(match(s, a, me, date));
			}
		}
		return out;
	}

	/** The free friend as the viewer sees the match, with the friend's model.Free of the day. */
	static JSONObject match(Store s, Acc friend, Acc viewer, String date) {
		FreeRec f = find(s, friend.id, date, false);
		JSONObject o = new JSONObject(true);
		o.put("type", s.status(viewer.id, friend.id));
		o.put("freeDate", date);
		o.put("freeTimeStart", f == null || f.timeStart == null ? 0 : f.timeStart);
		o.put("remark", f == null ? null : f.remark);
		o.put("newMatch", true);
		// the friend under the name the viewer gave (contact name or mark), else the nickname
		JSONObject account = s.accountJson(friend, viewer);
		if (account.getString("friendName") == null) {
			account.put("friendName", friend.nick);
		}
		o.put("account", account);
		o.put("free", f == null ? null : freeJson(f));
		JSONArray same = new JSONArray();
		for (Object t : friend.tags) {
			String name = ((JSONObject) t).getString("tagName");
			for (Object u : viewer.tags) {
				if (name != null && name.equals(((JSONObject) u).getString("tagName"))) {
					same.add(t);
					break;
				}
			}
		}
		o.put("sameTags", same);
		return o;
	}

	/** Posts within reach of both of us (today's free place, else the last known place). */
	private static JSONArray bothNearby(Store s, Acc me, Acc other) {
		final String mine = placeOf(s, me);
		final String theirs = placeOf(s, other);
		List<PostRec> list = new ArrayList<PostRec>();
		for (PostRec p : s.posts.values()) {
			double a = Store.distanceKm(mine, p.position);
			double b = Store.distanceKm(theirs, p.position);
			boolean okA = mine == null || (a >= 0 && a <= BOTH_NEAR_KM);
			boolean okB = theirs == null || (b >= 0 && b <= BOTH_NEAR_KM);
			if ((mine != null || theirs != null) && okA && okB) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<PostRec>() {
			@Override
			public int compare(PostRec x, PostRec y) {
				return Double.compare(sum(x), sum(y));
			}

			private double sum(PostRec p) {
				return Math.max(0, Store.distanceKm(mine, p.position)) + Math.max(0, Store.distanceKm(theirs, p.position));
			}
		});
		return posts(s, me, list, 30);
	}

	private static String placeOf(Store s, Acc a) {
		FreeRec f = find(s, a.id, Store.today(), false);
		return f != null && f.position != null ? f.position : a.position;
	}
}
