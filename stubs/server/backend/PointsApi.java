// Stand-in for the app's back-end server: points, the exchange catalogue and records, invite codes.
package backend;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import backend.Store.Acc;
import backend.Store.ItemRec;
import backend.Store.RecordRec;

/**
 * /exchangeItem/* and /access/inviteCode/*. effect is the points one can spend, point all the
 * points one has earned.
 */
final class PointsApi {

	private PointsApi() {
	}

	static final int INVITE_POINTS = 10; // what the one who enters a friend's code earns

	/** What the inviter earns, as the app's reward screen counts it: 50 an invite, 1000 more at 5, 11000 more at 50. */
	static final int INVITER_POINTS = 50;

	static boolean serve(Store s, Call c) {
		if (!"exchangeItem".equals(c.seg(0))) {
			return false;
		}
		Acc me = c.me;
		if ("query".equals(c.seg(1)) && "record".equals(c.seg(2))) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = s.records.size() - 1; i >= 0; i--) {
				RecordRec r = s.records.get(i);
				if (r.accountId == me.id) {
					JSONObject o = new JSONObject(true);
					o.put("barcode", r.barcode);
					ItemRec item = s.items.get(r.itemId);
					o.put("exchangeItem", item == null ? null : itemJson(item));
					list.add(o);
				}
			}
			c.ok(Store.pager(Store.page(list, new ArrayList<Integer>(), c.segInt(3), c.segInt(4), 0), null));
		} else if ("query".equals(c.seg(1))) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (ItemRec item : s.items.values()) {
				if (item.expire > System.currentTimeMillis()) {
					list.add(itemJson(item));
				}
			}
			c.ok(Store.pager(Store.page(list, new ArrayList<Integer>(), c.segInt(2), c.segInt(3), 0),
					s.accountJson(me, me)));
		} else if ("exchange".equals(c.seg(1))) {
			ItemRec item = s.items.get(c.segInt(2));
			if (item == null) {
				c.fail(412, "兑换项目不存在");
			} else if (item.expire <= System.currentTimeMillis()) {
				c.fail(412, "兑换已过期");
			} else if (item.count <= 0) {
				c.fail(412, "已经兑换完了");
			} else if (me.effect < item.needPoints) {
				c.fail(412, "积分不足");
			} else {
				me.effect -= item.needPoints;
				item.count--;
				RecordRec r = new RecordRec();
				r.accountId = me.id;
				r.itemId = item.id;
				r.barcode = String.format("%08d", s.random.nextInt(100000000));
				r.time = System.currentTimeMillis();
				s.records.add(r);
				// socket type 7 (prize) to oneself: the record to show among the official notices
				JSONObject rec = new JSONObject(true);
				rec.put("barcode", r.barcode);
				rec.put("exchangeItem", itemJson(item));
				s.notify(me.id, 7, rec, "你兑换了：" + item.name, null, rec);
				c.ok("ok");
			}
		} else {
			return false;
		}
		return true;
	}

	static JSONObject itemJson(ItemRec i) {
		JSONObject o = new JSONObject(true);
		o.put("itemId", i.id);
		o.put("itemName", i.name);
		o.put("description", i.description);
		// a photo of this server, stored with the item
		o.put("imgUrl", "http://" + System.getProperty("free.server") + "/photos/" + i.imgUrl);
		o.put("needPoints", i.needPoints);
		o.put("itemCount", i.count);
		o.put("expireDate", i.expire);
		return o;
	}

	/**
	 * /access/inviteCode/query: "CODE-N" (my code, how many used it); /access/inviteCode/add: the
	 * body is a friend's code; /access/inviteCode/{code} (the shared link, no token): who owns it.
	 */
	static void inviteCode(Store s, Call c) {
		String what = c.seg(2);
		if ("query".equals(what)) {
			int n = 0;
			for (Acc a : s.accounts.values()) {
				if (a.inviterId != null && a.inviterId == c.me.id) {
					n++;
				}
			}
			c.ok(c.me.inviteCode + "-" + n);
		} else if ("add".equals(what)) {
			Acc inviter = s.accByInviteCode(c.text());
			if (c.text().length() == 0) {
				c.fail(412, "请输入邀请码");
			} else if (inviter == null) {
				c.fail(412, "邀请码无效");
			} else if (inviter.id == c.me.id) {
				c.fail(412, "不能使用自己的邀请码");
			} else if (c.me.inviterId != null) {
				c.fail(412, "已经使用过邀请码了");
			} else {
				useInvite(s, c.me, inviter);
				c.ok("邀请码兑换成功，积分+" + INVITE_POINTS);
			}
		} else {
			Acc owner = what == null ? null : s.accByInviteCode(what);
			if (owner == null) {
				c.fail(412, "邀请码无效");
			} else {
				JSONObject o = new JSONObject(true);
				o.put("inviteCode", owner.inviteCode);
				o.put("nickName", owner.nick);
				o.put("headImg", owner.headImg);
				c.ok(o);
			}
		}
	}

	/** Both get points; the inviter hears of it (socket type 9, points). */
	static void useInvite(Store s, Acc a, Acc inviter) {
		a.inviterId = inviter.id;
		s.addPoints(a, INVITE_POINTS);
		int invited = 0;
		for (Acc o : s.accounts.values()) {
			if (o.inviterId != null && o.inviterId == inviter.id) {
				invited++;
			}
		}
		int earned = INVITER_POINTS + (invited == 5 ? 1000 : 0) + (invited == 50 ? 11000 : 0);
		s.addPoints(inviter, earned);
		JSONObject points = new JSONObject(true);
		points.put("point", inviter.point);
		points.put("effect", inviter.effect);
		s.notify(inviter.id, 9, points, a.nick + " 使用了你的邀请码，积分+" + earned, a.headImg, points);
	}
}
