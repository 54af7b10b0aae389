package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.lastToast;
import static com.mobile.zhichun.free.Screens.logIn;
import static com.mobile.zhichun.free.Screens.nextScreen;
import static com.mobile.zhichun.free.Screens.open;
import static com.mobile.zhichun.free.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mobile.zhichun.free.LaunchApp;
import com.mobile.zhichun.free.Phone;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.model.Result;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/**
 * Notices, people and the user's own profile, from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

	private static final String AMY = "13800000001";
	private static final String BOB = "13800000002";
	private static final String CAT = "13800000003";
	private BackendStandIn server;
	private int amy;
	private int bob;
	private int cat;

	@Before
	public void setUp() throws Exception {
		server = Screens.freshServer();
		bob = server.addUser(BOB, "secret2", "Bob");
		cat = server.addUser(CAT, "secret3", "Cat");
		amy = server.addUser(AMY, "secret1", "Amy");
	}

	/** Someone, on another phone, sends one request (a GET without a body); the answer. */
	private static Result as(String phone, String path, Object body) throws Exception {
		return Screens.as(phone, "secret" + phone.charAt(phone.length() - 1), path, body);
	}

	/** The account as the server shows it to the viewer. */
	private static JSONObject seenBy(String viewer, int account) throws Exception {
		return JSON.parseObject(as(viewer, "/access/otherUserInfo/" + account, null).getEntity());
	}

	private static void follows(String phone, String whom) throws Exception {
		JSONObject relation = new JSONObject();
		relation.put("phoneNo", whom);
		assertEquals(200, as(phone, "/relation/addFriend", relation).getStatus());
	}

	private MainActivity openMain() throws Exception {
		return Screens.openMain(AMY, "secret1");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The names a list of people shows. */
	private static String names(ListView list) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
			if (name != null && name.getVisibility() == View.VISIBLE) {
				names.add(name.getText().toString());
			}
		}
		return names.toString();
	}

	private static void tapRow(ListView list, int position) throws InterruptedException {
		list.performItemClick(list.getChildAt(position), position, position);
		LaunchApp.settle();
	}

	/** Bob's profile, reached from his post on the Find tab. */
	private Activity bobsProfileFromFind(MainActivity main) throws Exception {
		AdapterView<?> posts = ((PullToRefreshGridView) main.findViewById(R.id.pull_gridview)).getRefreshableView();
		click(posts.getChildAt(0).findViewById(R.id.pic));
		Activity detail = follow(main);
		click(detail, R.id.top);
		return follow(detail);
	}

	private void bobPosts() throws Exception {
		JSONObject post = new JSONObject();
		post.put("content", "去爬山");
		post.put("tag", "爬山");
		post.put("city", "成都");
		post.put("position", "30.6586-104.0648");
		post.put("url", "http://" + server.address() + "/photos/none.jpg");
		assertEquals(200, as(BOB, "/post/add", post).getStatus());
	}

	@Test
	public void noticesPushedOverTheWebsocketOpenTheirTargets() throws Exception {
		JSONObject post = new JSONObject();
		post.put("content", "看日出");
		post.put("city", "成都");
		post.put("url", "http://" + server.address() + "/photos/none.jpg");
		assertEquals(200, as(AMY, "/post/add", post).getStatus());
		MainActivity main = openMain();
		for (int i = 0; i < 50 && server.openSockets(amy) == 0; i++) {
			Thread.sleep(100);
		}
		JSONObject comment = new JSONObject();
		comment.put("postId", 1);
		comment.put("content", "好美");
		assertEquals(200, as(BOB, "/repost/add", comment).getStatus());
		JSONObject want = new JSONObject();
		want.put("contentId", 1);
		assertEquals(200, as(BOB, "/statistic/add", want).getStatus());
		JSONObject act = new JSONObject();
		act.put("title", "爬山");
		act.put("activityDate", "2030-06-01");
		act.put("activityTime", "08:00");
		JSONObject invited = new JSONObject();
		invited.put("attendUserId", String.valueOf(amy));
		act.put("attendList", java.util.Arrays.asList(invited));
		assertEquals(200, as(BOB, "/userActivity/add", act).getStatus());
		LaunchApp.settle();

		click(main, R.id.tag_msg);
		click(main, R.id.notice_layout);
		Activity notices = follow(main);
		int[] rows = { R.id.comment, R.id.act, R.id.offcial };
		Class<?>[] targets = { FindDetailActivity.class, ActDetailActivity.class, FindDetailActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(notices, rows[i]);
			Activity list = follow(notices);
			ListView items = (ListView) list.findViewById(R.id.notice_listview);
			assertEquals(1, items.getAdapter().getCount());
			tapRow(items, 0);
			assertEquals(targets[i].getName(), nextScreen(list));
		}
	}

	@Test
	public void followThenUnfollowFromAProfile() throws Exception {
		bobPosts();
		Activity profile = bobsProfileFromFind(openMain());
		assertEquals(UserInfoActivity.class, profile.getClass());
		assertEquals(profile.getString(R.string.userinfo_add_attention), text(profile, R.id.attention_status));

		click(profile, R.id.attention_status);
		assertEquals(profile.getString(R.string.userinfo_has_added_attention), text(profile, R.id.attention_status));
		assertEquals(1, seenBy(AMY, bob).getIntValue("status"));
		click(profile, R.id.attention_status);
		assertEquals(profile.getString(R.string.userinfo_add_attention), text(profile, R.id.attention_status));
		assertEquals(2, seenBy(AMY, bob).getIntValue("status"));
	}

	@Test
	public void aRemarkRightAfterFollowingAndAnEmptyOneFallsBackToTheNickname() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_msg);
		RongIMClient.receiveMessage(Conversation.ConversationType.PRIVATE, String.valueOf(bob), String.valueOf(bob), TextMessage.obtain("在吗"));
		LaunchApp.settle();
		ListView conversations = Screens.find(main.getSupportFragmentManager().getFragments().get(MainActivity.CASE_MSG).getView(), ListView.class);
		tapRow(conversations, 0);
		Activity chat = follow(main);
		ListView messages = Screens.find(chat.getWindow().getDecorView(), ListView.class);
		click(((android.view.ViewGroup) messages.getChildAt(0)).getChildAt(0));
		Activity profile = follow(chat);
		click(profile, R.id.attention_status);

		click(profile, R.id.user_fun);
		Activity settings = follow(profile);
		assertEquals(settings.getString(R.string.save_mark_suc), remark(settings, "老B"));
		assertEquals("老B", seenBy(AMY, bob).getString("friendName"));
		assertEquals(profile.getString(R.string.userinfo_remark, "老B"), text(profile, R.id.remarkname));

		remark(settings, "");
		assertNull(seenBy(AMY, bob).getString("friendName"));
		assertEquals(profile.getString(R.string.userinfo_remark, "Bob"), text(profile, R.id.remarkname));
	}

	@Test
	public void aRemarkForSomeoneIDoNotFollow() throws Exception {
		bobPosts();
		Activity profile = bobsProfileFromFind(openMain());
		click(profile, R.id.user_fun);
		Activity settings = follow(profile);
		assertEquals(settings.getString(R.string.save_mark_suc), remark(settings, "老B"));
		assertEquals("老B", seenBy(AMY, bob).getString("friendName"));
	}

	/** From a friend's settings: the remark screen, that name typed and saved; the toast it shows. */
	private static String remark(Activity settings, String name) throws Exception {
		click(settings, R.id.mark_layout);
		Activity mark = follow(settings);
		type(mark, R.id.remark_edit, name);
		click(mark, R.id.action_bar_right_tv);
		return lastToast();
	}

	@Test
	public void followBackAFollower() throws Exception {
		follows(BOB, AMY);
		follows(CAT, AMY);
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.attention_me_layout);
		Activity followers = follow(main);
		ListView list = (ListView) followers.findViewById(R.id.attention_me_listview);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
		click(row.findViewById(R.id.attentionimg));
		assertEquals(3, seenBy(AMY, "Bob".equals(name) ? bob : cat).getIntValue("status"));
	}

	@Test
	public void theFollowingListAndItsSearch() throws Exception {
		follows(AMY, BOB);
		follows(AMY, CAT);
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.my_attention_layout);
		Activity following = follow(main);
		ListView list = (ListView) following.findViewById(R.id.my_attention_list);
		assertEquals("[Bob, Cat]", names(list));
		type(following, R.id.search_view, "Cat");
		LaunchApp.settle();
		assertEquals("[Cat]", names(list));
	}

	@Test
	public void addAFriendByPhoneAndANumberThatIsNobodyIsRefused() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.my_attention_layout);
		Activity following = follow(main);
		click(following, R.id.add_friends);
		Activity add = follow(following);
		type(add, R.id.search_view, "13800000099");
		click(add, R.id.search);
		assertEquals(add.getString(R.string.friend_search_null), lastToast());
		assertNull(nextScreen(add));

		type(add, R.id.search_view, BOB);
		click(add, R.id.search);
		Activity profile = follow(add);
		assertEquals(UserInfoActivity.class, profile.getClass());
		click(profile, R.id.attention_status);
		assertEquals(1, seenBy(AMY, bob).getIntValue("status"));
	}

	@Test
	public void phoneContactsWhoUseTheAppAreMatched() throws Exception {
		Phone.addContact("Bobby", BOB);
		Phone.addContact("Zed", "13800000077");
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.my_attention_layout);
		Activity following = follow(main);
		click(following, R.id.contact_layout);
		Activity contacts = follow(following);
		assertEquals(ContactListActivity.class, contacts.getClass());
		click(contacts, R.id.sync_contact);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertEquals("[Bobby]", names((ListView) contacts.findViewById(R.id.contact_list)));
	}

	/** Opens my details from the Me tab and gives me an avatar through that button of the photo dialog. */
	private Activity myAvatarFrom(int dialogButton) throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.me);
		Activity me = follow(main);
		click(me, R.id.head_layout);
		click(Screens.pickPhoto(me, dialogButton), R.id.ok);
		return me;
	}

	@Test
	public void myAvatarTakenWithTheCamera() throws Exception {
		Activity me = myAvatarFrom(R.id.positiveButton);
		assertNotNull(seenBy(BOB, amy).getString("headImg"));
		assertNotNull(((ImageView) me.findViewById(R.id.head)).getDrawable());
	}

	@Test
	public void editMyProfileAvatarNicknameCityAndTags() throws Exception {
		Activity me = myAvatarFrom(R.id.negativeButton);

		click(me, R.id.nickname_layout);
		Activity nick = follow(me);
		type(nick, R.id.remark_edit, "Amy!");
		click(nick, R.id.action_bar_right_tv);
		assertTrue(ShadowToast.showedToast(nick.getString(R.string.nick_name_rules)));
		type(nick, R.id.remark_edit, "abcdefghijklmnopq");
		click(nick, R.id.action_bar_right_tv);
		assertTrue(ShadowToast.showedToast(nick.getString(R.string.nick_name_long)));
		type(nick, R.id.remark_edit, "艾米");
		click(nick, R.id.action_bar_right_tv);

		click(me, R.id.city_layout);
		Activity cities = follow(me);
		type(cities, R.id.search_view, "北京");
		LaunchApp.settle();
		ListView list = (ListView) cities.findViewById(R.id.pinnedSectionlist);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView city = (TextView) list.getChildAt(i).findViewById(R.id.city_name);
			if (city != null && "北京".equals(city.getText().toString())) {
				tapRow(list, i);
				break;
			}
		}

		click(me, R.id.tags_layout);
		Activity tags = follow(me);
		type(tags, R.id.input_tag, "爬山，读书");
		click(tags, R.id.action_bar_right_tv);

		JSONObject seen = seenBy(BOB, amy);
		assertEquals("艾米", seen.getString("nickName"));
		assertEquals("北京", seen.getString("city"));
		assertNotNull(seen.getString("headImg"));
		assertTrue(seen.getString("tagList"), seen.getString("tagList").contains("读书"));
		assertEquals("艾米", text(me, R.id.nickname));
	}
}
