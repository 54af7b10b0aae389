// Stand-in for the app's back-end server: activities (meet-ups), attending, invitations and their chat groups.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Store.Acc;
import backend.Store.ActRec;
import backend.Store.Attend;
import backend.Store.GroupRec;

/**
 * /userActivity/*, /attendActivity/*, /group/*. Each activity has a chat group with the same id;
 * attending an activity also makes one a member of its group.
 */
final class ActivityApi {

	private ActivityApi() {
	}

	static boolean serve(Store s, Call c) {
		String a = c.seg(0);
		String b = c.seg(1);
		Acc me = c.me;
		if ("userActivity".equals(a)) {
			if ("add".equals(b)) {
				add(s, c);
			} else if ("query".equals(b) || "queryByDate".equals(b)) {
				String date = "queryByDate".equals(b) ? Store.normDate(c.seg(2)) : null;
				JSONArray out = new JSONArray();
				for (ActRec act : mine(s, me)) {
					if (date == null || sameDayOrMonth(date, act.date)) {
						out.add(s.activityJson(act, me));
					}
				}
				c.ok(out);
			} else if ("detail".equals(b)) {
				ActRec act = s.acts.get(c.segInt(2));
				if (act == null) {
					c.fail(412, "活动不存在");
				} else {
					c.ok(s.activityJson(act, me));
				}
			} else if ("cancel".equals(b)) {
				ActRec act = s.acts.get(c.segInt(2));
				if (act == null) {
					c.fail(412, "活动不存在");
				} else if (act.promoter != me.id) {
					c.fail(412, "只有发起人可以取消活动");
				} else {
					s.acts.remove(act.id);
					s.groups.remove(act.id);
					c.ok("ok");
				}
			} else if ("invite".equals(b)) {
				JSONObject in = c.json();
				ActRec act = s.acts.get(in.getIntValue("activityId"));
				if (act == null) {
					c.fail(412, "活动不存在");
				} else if (act.promoter != me.id && !act.attendees.containsKey(me.id)) {
					c.fail(412, "没有参加这个活动");
				} else {
					invite(s, me, act, in.getJSONArray("attendList"));
					c.ok("ok");
				}
			} else {
				return false;
			}
			return true;
		}
		if ("attendActivity".equals(a)) {
			ActRec act = s.acts.get(c.segInt(2));
			if (act == null) {
				c.fail(412, "活动不存在");
			} else if ("add".equals(b)) {
				if (act.promoter != me.id && !act.attendees.containsKey(me.id)) {
					attend(s, act, me, 0);
					Acc promoter = s.acc(act.promoter);
					if (promoter != null) {
						// socket type 4 (someone joined) to the promoter
						s.notify(promoter.id, 4, null, me.nick + " 参加了你的活动：" + act.title, me.headImg,
								s.activityJson(act, promoter));
					}
				}
				c.ok("ok");
			} else if ("cancel".equals(b)) {
				if (act.promoter == me.id) {
					c.fail(412, "发起人不能退出活动");
				} else if (act.attendees.remove(me.id) == null) {
					c.fail(412, "没有参加这个活动");
				} else {
					GroupRec g = s.groups.get(act.id);
					if (g != null) {
						g.members.remove(me.id);
					}
					c.ok("ok");
				}
			} else {
				return false;
			}
			return true;
		}
		if ("group".equals(a)) {
			if ("query".equals(b) || "sync".equals(b)) {
				JSONArray out = new JSONArray();
				for (GroupRec g : s.groups.values()) {
					if (g.members.contains(me.id)) {
						out.add(s.groupJson(g, me));
					}
				}
				c.ok(out);
			} else if ("detail".equals(b)) {
				GroupRec g = s.groups.get(c.segInt(2));
				if (g == null) {
					c.fail(412, "群组不存在");
				} else {
					c.ok(s.groupJson(g, me));
				}
			} else if ("join".equals(b)) {
				GroupRec g = s.groups.get(c.segInt(2));
				if (g == null) {
					c.fail(412, "群组不存在");
				} else {
					g.members.add(me.id);
					c.ok("ok");
				}
			} else if ("quit".equals(b)) {
				GroupRec g = s.groups.get(c.segInt(2));
				if (g == null) {
					c.fail(412, "群组不存在");
				} else if (!g.members.remove(me.id)) {
					c.fail(412, "不在这个群组中");
				} else {
					ActRec act = g.activityId == null ? null : s.acts.get(g.activityId);
					if (act != null) {
						act.attendees.remove(me.id);
					}
					c.ok("ok");
				}
			} else if ("dismiss".equals(b)) {
				int id = c.segInt(2);
				if (id < 0) {
					String t = c.text();
					id = t.startsWith("{") ? c.json().getIntValue("groupId") : Call.toInt(t, -1);
				}
				GroupRec g = s.groups.get(id);
				if (g == null) {
					c.fail(412, "群组不存在");
				} else if (g.owner != me.id) {
					c.fail(412, "只有群主可以解散群组");
				} else {
					s.groups.remove(g.id);
					c.ok("ok");
				}
			} else {
				return false;
			}
			return true;
		}
		return false;
	}

	/** model.UserActivity from the app: the promoter is the caller; attendList names invited friends. */
	private static void add(Store s, Call c) {
		JSONObject in = c.json();
		String title = in.getString("title");
		if (title == null || title.trim().length() == 0) {
			c.fail(412, "活动标题不能为空");
			return;
		}
		ActRec act = new ActRec();
		act.id = ++s.nextAct;
		act.promoter = c.me.id;
		act.created = System.currentTimeMillis();
		fill(act, in);
		Integer postId = in.getInteger("postId");
		act.postId = postId != null && s.posts.containsKey(postId) ? postId : null;
		s.acts.put(act.id, act);
		GroupRec g = new GroupRec();
		g.id = act.id;
		g.name = act.title;
		g.url = act.imgUrl;
		g.activityId = act.id;
		g.owner = c.me.id;
		g.members.add(c.me.id);
		s.groups.put(g.id, g);
		invite(s, c.me, act, in.getJSONArray("attendList"));
		c.ok(s.activityJson(act, c.me));
	}

	private static void fill(ActRec act, JSONObject in) {
		if (in.getString("title") != null) {
			act.title = in.getString("title");
		}
		if (in.getString("activityContent") != null) {
			act.content = in.getString("activityContent");
		}
		if (in.getString("activityDate") != null) {
			act.date = in.getString("activityDate");
		}
		if (in.getString("activityTime") != null) {
			act.time = in.getString("activityTime");
		}
		if (in.getInteger("activityTimeStart") != null) {
			act.timeStart = in.getIntValue("activityTimeStart");
		}
		if (in.getString("address") != null) {
			act.address = in.getString("address");
		}
		if (in.getString("position") != null) {
			act.position = in.getString("position");
		}
		if (in.getString("imgUrl") != null) {
			act.imgUrl = in.getString("imgUrl");
		}
	}

	/** Socket type 3 (invitation) to each invited account that is not in the activity yet. */
	private static void invite(Store s, Acc me, ActRec act, JSONArray list) {
		if (list == null) {
			return;
		}
		for (Object o : list) {
			if (!(o instanceof JSONObject)) {
				continue;
			}
			Acc friend = s.acc(Call.toInt(((JSONObject) o).getString("attendUserId"), -1));
			if (friend == null || friend.id == act.promoter || act.attendees.containsKey(friend.id)) {
				continue;
			}
			if (act.invited.add(friend.id)) {
				s.notify(friend.id, 3, null, me.nick + " 邀请你参加活动：" + act.title, me.headImg,
						s.activityJson(act, friend));
			}
		}
	}

	static void attend(Store s, ActRec act, Acc a, int from) {
		Attend at = new Attend();
		at.id = ++s.nextAttend;
		at.accountId = a.id;
		at.from = from;
		at.time = System.currentTimeMillis();
		act.attendees.put(a.id, at);
		act.invited.remove(a.id);
		GroupRec g = s.groups.get(act.id);
		if (g != null) {
			g.members.add(a.id);
		}
	}

	/** The activities I promote, attend or am invited to, the latest date first. */
	static List<ActRec> mine(Store s, Acc me) {
		List<ActRec> list = new ArrayList<ActRec>();
		for (ActRec act : s.acts.values()) {
			if (act.promoter == me.id || act.attendees.containsKey(me.id) || act.invited.contains(me.id)) {
				list.add(act);
			}
		}
		Collections.sort(list, new Comparator<ActRec>() {
			@Override
			public int compare(ActRec x, ActRec y) {
				int d = Long.compare(Store.parseDay(y.date), Store.parseDay(x.date));
				return d != 0 ? d : y.id - x.id;
			}
		});
		return list;
	}

	/** "2015-06-03" matches that day; "2015-06" (or "2015-6") matches the month. */
	private static boolean sameDayOrMonth(String asked, String date) {
		String d = Store.normDate(date);
		if (d == null) {
			return false;
		}
		if (asked.matches("\\d{4}-\\d{1,2}")) {
			String[] p = asked.split("-");
			return d.startsWith(p[0] + "-" + (p[1].length() == 1 ? "0" + p[1] : p[1]));
		}
		return d.equals(asked);
	}
}
