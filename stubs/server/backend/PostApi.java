// Stand-in for the app's back-end server: posts, comments (reposts), "wants" (statistics) and shares.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Store.Acc;
import backend.Store.PostRec;
import backend.Store.RepostRec;

/**
 * /post/*, /repost/*, /statistic/*. A post becomes recommended (Find tab "recommend", type 1)
 * when an account other than its author first wants it; recommendTime is that moment.
 */
final class PostApi {

	private PostApi() {
	}

	static final int SHARE_POINTS = 2;

	static boolean serve(Store s, Call c) {
		String a = c.seg(0);
		String b = c.seg(1);
		Acc me = c.me;
		if ("post".equals(a)) {
			if ("add".equals(b)) {
				add(s, c);
			} else if ("delete".equals(b)) {
				PostRec p = s.posts.get(c.segInt(2));
				if (p == null) {
					c.fail(412, "帖子不存在");
				} else if (p.owner != me.id) {
					c.fail(412, "只能删除自己的帖子");
				} else {
					s.posts.remove(p.id);
					for (RepostRec r : new ArrayList<RepostRec>(s.reposts.values())) {
						if (r.postId == p.id) {
							s.reposts.remove(r.id);
						}
					}
					c.ok("ok");
				}
			} else if ("detail".equals(b)) {
				PostRec p = s.posts.get(c.segInt(2));
				if (p == null) {
					c.fail(412, "帖子不存在");
				} else {
					c.ok(s.postJson(p, me));
				}
			} else if ("query".equals(b)) {
				query(s, c);
			} else if ("queryMyPost".equals(b) || "queryOtherPost".equals(b)) {
				int owner = "queryMyPost".equals(b) ? me.id : c.qInt("accountId", -1);
				List<PostRec> list = new ArrayList<PostRec>();
				for (PostRec p : newestFirst(s)) {
					if (p.owner == owner) {
						list.add(p);
					}
				}
				c.ok(pageOf(s, c, list));
			} else if ("queryMyLikePost".equals(b) || "queryOtherLikePost".equals(b)) {
				final int owner = "queryMyLikePost".equals(b) ? me.id : c.qInt("accountId", -1);
				List<PostRec> list = new ArrayList<PostRec>();
				for (PostRec p : s.posts.values()) {
					if (p.likes.containsKey(owner)) {
						list.add(p);
					}
				}
				Collections.sort(list, new Comparator<PostRec>() {
					@Override
					public int compare(PostRec x, PostRec y) {
						return Long.compare(y.likes.get(owner), x.likes.get(owner));
					}
				});
				c.ok(pageOf(s, c, list));
			} else if ("banner".equals(b)) {
				c.ok(s.banners);
			} else if ("share".equals(b)) {
				s.addPoints(me, SHARE_POINTS);
				c.ok("分享成功，积分+" + SHARE_POINTS);
			} else {
				return false;
			}
			return true;
		}
		if ("repost".equals(a)) {
			if ("add".equals(b)) {
				comment(s, c);
			} else if ("query".equals(b)) {
				int postId = c.qInt("postId", -1);
				List<RepostRec> list = s.repostsOf(postId);
				List<Integer> ids = new ArrayList<Integer>();
				for (RepostRec r : list) {
					ids.add(r.id);
				}
				JSONArray items = new JSONArray();
				for (RepostRec r : Store.page(list, ids, c.segInt(2), c.segInt(3), c.qInt("repostId", 0))) {
					items.add(s.repostJson(r));
				}
				c.ok(Store.pager(items, null));
			} else if ("delete".equals(b)) {
				RepostRec r = s.reposts.get(c.segInt(2));
				PostRec p = r == null ? null : s.posts.get(r.postId);
				if (r == null) {
					c.fail(412, "评论不存在");
				} else if (r.owner != me.id && (p == null || p.owner != me.id)) {
					c.fail(412, "只能删除自己的评论");
				} else {
					s.reposts.remove(r.id);
					c.ok("ok");
				}
			} else {
				return false;
			}
			return true;
		}
		if ("statistic".equals(a)) {
			if ("add".equals(b)) {
				JSONObject st = c.json();
				PostRec p = s.posts.get(st.getIntValue("contentId"));
				if (p == null) {
					c.fail(412, "帖子不存在");
				} else if (p.likes.containsKey(me.id)) {
					c.fail(412, "已经标记过想去了");
				} else {
					long now = System.currentTimeMillis();
					p.likes.put(me.id, now);
					if (p.recommendTime == null && p.owner != me.id) {
						p.recommendTime = now;
						s.notify(p.owner, 10, null, "你的帖子被推荐了", null, s.postJson(p, s.acc(p.owner)));
					}
					c.ok("");
				}
			} else if ("delete".equals(b)) {
				PostRec p = s.posts.get(c.segInt(2));
				if (p == null) {
					c.fail(412, "帖子不存在");
				} else if (p.likes.remove(me.id) == null) {
					c.fail(412, "还没有标记想去");
				} else {
					c.ok("");
				}
			} else {
				return false;
			}
			return true;
		}
		return false;
	}

	private static void add(Store s, Call c) {
		JSONObject in = c.json();
		String content = in.getString("content");
		String url = in.getString("url");
		if ((content == null || content.trim().length() == 0) && (url == null || url.length() == 0)) {
			c.fail(412, "内容不能为空");
			return;
		}
		PostRec p = new PostRec();
		p.id = ++s.nextPost;
		p.owner = c.me.id;
		p.content = content;
		p.url = url;
		p.postImg = in.getString("postImg");
		p.tag = in.getString("tag");
		p.address = in.getString("address");
		p.position = in.getString("position");
		p.city = in.getString("city");
		p.time = System.currentTimeMillis();
		if (p.position != null) {
			c.me.position = p.position;
		}
		s.posts.put(p.id, p);
		c.ok("发布成功");
	}

	private static void comment(Store s, Call c) {
		JSONObject in = c.json();
		PostRec p = s.posts.get(in.getIntValue("postId"));
		String content = in.getString("content");
		if (p == null) {
			c.fail(412, "帖子不存在");
			return;
		}
		if (content == null || content.trim().length() == 0) {
			c.fail(412, "评论不能为空");
			return;
		}
		RepostRec r = new RepostRec();
		r.id = ++s.nextRepost;
		r.postId = p.id;
		r.owner = c.me.id;
		r.content = content;
		r.replyAccountId = in.getIntValue("replyAccountId");
		r.replyName = in.getString("originalRepostName");
		r.time = System.currentTimeMillis();
		s.reposts.put(r.id, r);
		// socket type 6 (comment) to the author and to the one replied to
		if (p.owner != c.me.id && s.acc(p.owner) != null) {
			s.notify(p.owner, 6, s.repostJson(r), c.me.nick + " 评论了你的帖子：" + content, c.me.headImg,
					s.postJson(p, s.acc(p.owner)));
		}
		Acc target = r.replyAccountId > 0 ? s.acc(r.replyAccountId) : null;
		if (target != null && target.id != c.me.id && target.id != p.owner) {
			s.notify(target.id, 6, s.repostJson(r), c.me.nick + " 回复了你：" + content, c.me.headImg,
					s.postJson(p, target));
		}
		c.ok("");
	}

	static List<PostRec> newestFirst(Store s) {
		List<PostRec> list = new ArrayList<PostRec>(s.posts.values());
		Collections.reverse(list);
		return list;
	}

	/**
	 * /post/query/{page}/{size}?type=0|1&city=&action=up|down&postId=&recommendTime=. Type 0: the
	 * latest posts by id; "up" with a postId gives the newer ones, "down" the older ones. Type 1:
	 * the recommended posts by recommendTime; "up" with a time gives the newer ones, "down" the
	 * older ones.
	 */
	private static void query(Store s, Call c) {
		int type = c.qInt("type", 0);
		boolean up = !"down".equals(c.q("action"));
		int size = c.segInt(3) > 0 ? c.segInt(3) : 20;
		String city = c.q("city");
		List<PostRec> list = new ArrayList<PostRec>();
		for (PostRec p : newestFirst(s)) {
			if (!sameCity(city, p.city)) {
				continue;
			}
			if (type == 1 && p.recommendTime == null) {
				continue;
			}
			list.add(p);
		}
		List<PostRec> page = new ArrayList<PostRec>();
		if (type == 1) {
			Collections.sort(list, new Comparator<PostRec>() {
				@Override
				public int compare(PostRec x, PostRec y) {
					return Long.compare(y.recommendTime, x.recommendTime);
				}
			});
			String t = c.q("recommendTime");
			long since = -1;
			try {
				since = t == null ? -1 : Long.parseLong(t.trim());
			} catch (NumberFormatException e) {
				since = -1;
			}
			if (since < 0) {
				page = Store.page(list, ids(list), c.segInt(2), size, 0);
			} else if (up) {
				for (PostRec p : list) {
					if (p.recommendTime > since && page.size() < size) {
						page.add(p);
					}
				}
			} else {
				for (PostRec p : list) {
					if (p.recommendTime < since && page.size() < size) {
						page.add(p);
					}
				}
			}
		} else {
			int cursor = c.qInt("postId", 0);
			if (cursor <= 0) {
				page = Store.page(list, ids(list), c.segInt(2), size, 0);
			} else {
				for (PostRec p : list) {
					if ((up ? p.id > cursor : p.id < cursor) && page.size() < size) {
						page.add(p);
					}
				}
			}
		}
		JSONArray items = new JSONArray();
		for (PostRec p : page) {
			items.add(s.postJson(p, c.me));
		}
		c.ok(Store.pager(items, null));
	}

	/** A page of posts (cursor postId, or page number) as a model.Pager. */
	private static JSONObject pageOf(Store s, Call c, List<PostRec> list) {
		JSONArray items = new JSONArray();
		for (PostRec p : Store.page(list, ids(list), c.segInt(2), c.segInt(3), c.qInt("postId", 0))) {
			items.add(s.postJson(p, c.me));
		}
		return Store.pager(items, null);
	}

	static List<Integer> ids(List<PostRec> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (PostRec p : list) {
			ids.add(p.id);
		}
		return ids;
	}

	/** No city asked, or the post has none, or the same name (a trailing 市 ignored). */
	static boolean sameCity(String asked, String city) {
		if (asked == null || city == null || asked.trim().length() == 0 || city.trim().length() == 0) {
			return true;
		}
		if (asked.indexOf('?') >= 0 || asked.indexOf('\uFFFD') >= 0) {
			return true; // a name that did not survive the unencoded URL
		}
		return strip(asked).equals(strip(city));
	}

	private static String strip(String city) {
		String c = city.trim();
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}
}
