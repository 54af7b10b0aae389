package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.lastToast;
import static com.mobile.zhichun.free.Screens.logIn;
import static com.mobile.zhichun.free.Screens.nextScreen;
import static com.mobile.zhichun.free.Screens.open;
import static com.mobile.zhichun.free.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mobile.zhichun.free.LaunchApp;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.common.ActContactItem;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.service.ActReceiver;
import com.mobile.zhichun.free.system.SysEnv;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.BackendStandIn;

/**
 * The Free tab and activities, from the main screen: Amy is followed by Bob, Cat and Dan.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeJobsTest {

	private static final String AMY = "13800000001";
	private static final String BOB = "13800000002";
	private static final String CAT = "13800000003";
	private static final String DAN = "13800000004";
	private static final String HERE = "30.6586-104.0648";
	private BackendStandIn server;
	private int amy;
	private int bob;

	@Before
	public void setUp() throws Exception {
		server = Screens.freshServer();
		amy = server.addUser(AMY, "secret1", "Amy");
		bob = server.addUser(BOB, "secret2", "Bob");
		server.addUser(CAT, "secret3", "Cat");
		server.addUser(DAN, "secret4", "Dan");
		for (String phone : new String[] { BOB, CAT, DAN }) {
			JSONObject amyAsFriend = new JSONObject();
			amyAsFriend.put("phoneNo", AMY);
			assertEquals(200, as(phone, "/relation/addFriend", amyAsFriend).getStatus());
		}
	}

	/** Someone else, on their own phone, sends one request (password "secret" + the phone's last digit). */
	private static Result as(String phone, String path, Object body) throws Exception {
		return Screens.as(phone, "secret" + phone.charAt(phone.length() - 1), path, body);
	}

	private static void isFree(String phone) throws Exception {
		JSONObject free = new JSONObject();
		free.put("position", HERE);
		assertEquals(200, as(phone, "/free/save", free).getStatus());
	}

	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** An activity the phone's owner makes through REST, Amy invited; its id. */
	private int activity(String phone, String title, String date, String time) throws Exception {
		JSONObject act = new JSONObject();
		act.put("title", title);
		act.put("activityContent", "一起去");
		act.put("activityDate", date);
		act.put("activityTime", time);
		act.put("address", "春熙路");
		act.put("position", HERE);
		JSONObject invite = new JSONObject();
		invite.put("attendUserId", String.valueOf(amy));
		invite.put("fromInfo", 0);
		JSONArray attendList = new JSONArray();
		attendList.add(invite);
		act.put("attendList", attendList);
		Result made = as(phone, "/userActivity/add", act);
		assertEquals(200, made.getStatus());
		return JSON.parseObject(made.getEntity()).getIntValue("activityId");
	}

	/** The activity as that phone sees it, or null when it is gone. */
	private static JSONObject detail(String phone, int id) throws Exception {
		Result r = as(phone, "/userActivity/detail/" + id, null);
		return r.getStatus() == 200 ? JSON.parseObject(r.getEntity()) : null;
	}

	private MainActivity openMain() throws Exception {
		return Screens.openMain(AMY, "secret1");
	}

	private MainActivity openFreeTab() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_free);
		return main;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void clickRow(AdapterView<?> list, int position) throws InterruptedException {
		int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		View row = list.getAdapter().getView(position + first, null, list);
		list.performItemClick(row, position + first, 0);
		LaunchApp.settle();
	}

	private static void confirm() throws InterruptedException {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
	}

	private static void plusMenu(Activity main, int entry) throws InterruptedException {
		click(main, R.id.fun_img);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(menu.getContentView().findViewById(entry));
	}

	@Test
	public void beingFreeThenBusyShowsTheFreeFollowersOnly() throws Exception {
		isFree(BOB);
		isFree(CAT);
		MainActivity main = openFreeTab();
		click(main, R.id.free_status);
		AdapterView<?> matches = (AdapterView<?>) main.findViewById(R.id.match_suc_listview);
		assertEquals(2, matches.getAdapter().getCount());
		assertEquals(main.getString(R.string.free_status), text(main, R.id.free_status));

		click(main, R.id.free_status);
		assertEquals(main.getString(R.string.not_free_status), text(main, R.id.free_status));
		assertEquals(View.GONE, matches.getVisibility());
	}

	@Test
	public void editingTheRemarkOfMyFreeTime() throws Exception {
		MainActivity main = openFreeTab();
		click(main, R.id.top);
		Activity edit = follow(main);
		click(edit, R.id.action_bar_right_tv);
		assertEquals(edit.getString(R.string.save_free_null), lastToast());

		type(edit, R.id.remark_edit, "想看电影");
		click(edit, R.id.action_bar_right_tv);
		assertTrue(edit.isFinishing());
		assertEquals("想看电影", text(main, R.id.tag));
		click(main, R.id.tag_find);
		click(main, R.id.tag_free);
		assertEquals("想看电影", text(main, R.id.tag));
	}

	@Test
	public void theFreeGuideGoesOnWhenMyStatusCouldNotLoad() throws Exception {
		logIn(AMY, "secret1");
		SysEnv.USER_DATA.setToken("expired");
		UserDataUtil.updateUserData(RuntimeEnvironment.getApplication(), SysEnv.USER_DATA);
		Screens.forgetUser();
		MainActivity main = (MainActivity) follow(open(Appstart.class));
		click(main, R.id.tag_free);
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(guide.getContentView().findViewById(R.id.step1));
		assertFalse(guide.isShowing());
		PopupWindow next = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(next.isShowing());
		assertNotNull(next.getContentView().findViewById(R.id.step2));
	}

	/** Bob, on his phone, posts a photo where Amy is. */
	private void bobPostsHere() throws Exception {
		JSONObject post = new JSONObject();
		post.put("content", "火锅");
		post.put("tag", "美食");
		post.put("city", "成都");
		post.put("address", "春熙路");
		post.put("position", HERE);
		post.put("url", "http://" + server.address() + "/photos/none.jpg");
		assertEquals(200, as(BOB, "/post/add", post).getStatus());
	}

	@Test
	public void aMatchOpensItsNearbyPostsAndChatAndItsHeadTheProfile() throws Exception {
		isFree(BOB);
		bobPostsHere();
		MainActivity main = openFreeTab();
		click(main, R.id.free_status);
		AdapterView<?> matches = (AdapterView<?>) main.findViewById(R.id.match_suc_listview);
		View row = matches.getAdapter().getView(0, null, matches);

		click(row);
		Activity nearby = follow(main);
		assertEquals(NearByActivity.class, nearby.getClass());
		GridView posts = ((PullToRefreshGridView) nearby.findViewById(R.id.pull_gridview)).getRefreshableView();
		assertEquals(1, posts.getAdapter().getCount());
		click(nearby, R.id.chat);
		assertEquals(ConversationActivity.class.getName(), nextScreen(nearby));

		click(row.findViewById(R.id.headimg));
		Activity profile = follow(main);
		assertEquals(UserInfoActivity.class, profile.getClass());
		assertEquals(bob, profile.getIntent().getIntExtra("id", 0));
	}

	@Test
	public void sharingMyFreeTimeWithinTwentyCharacters() throws Exception {
		MainActivity main = openFreeTab();
		plusMenu(main, R.id.share_time);
		Dialog share = ShadowDialog.getLatestDialog();
		TextView content = (TextView) share.findViewById(R.id.share_content);
		content.setText("一二三四五六七八九十一二三四五六七八九十");
		LaunchApp.settle();
		assertEquals(main.getString(R.string.share_free_at_most_twenty), lastToast());

		content.setText("晚上一起吃饭");
		click(share.findViewById(R.id.negativeButton));
		Activity shareFree = follow(main);
		assertEquals(ShareFreeActivity.class, shareFree.getClass());
		assertTrue(text(shareFree, R.id.share_content).contains("晚上一起吃饭"));
	}

	@Test
	public void aReminderHalfAnHourBeforeOpensItsOwnActivity() throws Exception {
		// both activities must still be ahead today
		while (new SimpleDateFormat("HH:mm").format(new Date()).compareTo("23:57") >= 0) {
			Thread.sleep(1000);
		}
		activity(BOB, "看电影", day(0), "23:59");
		MainActivity main = openFreeTab();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> reminders = reminders(alarms);
		assertEquals(1, reminders.size());
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day(0) + " 23:59").getTime();
		assertEquals(start - 30 * 60 * 1000, reminders.get(0).triggerAtTime);

		activity(BOB, "吃饭", day(0), "23:58");
		click(main, R.id.tag_find);
		click(main, R.id.tag_free);
		reminders = reminders(alarms);
		assertEquals(2, reminders.size());
		for (ShadowAlarmManager.ScheduledAlarm reminder : reminders) {
			alarms.fireAlarm(reminder);
		}
		LaunchApp.settle();

		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(2, shown.size());
		List<String> opened = new ArrayList<String>();
		for (Notification notification : shown) {
			notification.contentIntent.send();
			LaunchApp.settle();
			Activity act = follow(main);
			assertEquals(ActDetailActivity.class, act.getClass());
			opened.add(text(act, R.id.title));
		}
		assertTrue(opened.contains("看电影") && opened.contains("吃饭"));
	}

	private static List<ShadowAlarmManager.ScheduledAlarm> reminders(ShadowAlarmManager alarms) {
		List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (ActReceiver.ACTION_ACT.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				list.add(alarm);
			}
		}
		return list;
	}

	@Test
	public void creatingAnActivityWithTwoInvitees() throws Exception {
		MainActivity main = openFreeTab();
		plusMenu(main, R.id.create_act);
		Activity form = follow(main);
		assertEquals(CreateActActivity.class, form.getClass());
		click(form, R.id.action_bar_right_tv);
		assertEquals(form.getString(R.string.act_date_null), lastToast());

		fillIn(form, "周末爬山");
		click(form, R.id.invite);
		Activity invite = follow(form);
		choose(invite, "Bob", "Cat");
		click(invite, R.id.action_bar_right_tv);
		assertTrue(invite.isFinishing());
		assertEquals(2, ((AdapterView<?>) form.findViewById(R.id.fiends_grid)).getAdapter().getCount());

		click(form, R.id.action_bar_right_tv);
		Activity detail = follow(form);
		assertEquals(ActDetailActivity.class, detail.getClass());
		assertEquals("周末爬山", text(detail, R.id.title));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_act).getVisibility());
		assertTrue(as(BOB, "/userActivity/query", null).getEntity().contains("周末爬山"));
		assertTrue(as(CAT, "/userActivity/query", null).getEntity().contains("周末爬山"));
		assertFalse(as(DAN, "/userActivity/query", null).getEntity().contains("周末爬山"));
	}

	@Test
	public void anActivityCoverTakenWithTheCamera() throws Exception {
		MainActivity main = openFreeTab();
		plusMenu(main, R.id.create_act);
		Activity form = follow(main);
		click(form, R.id.act_img);
		click(Screens.pickPhoto(form, R.id.negativeButton), R.id.ok);
		fillIn(form, "拍照封面");
		click(form, R.id.action_bar_right_tv);
		assertEquals(ActDetailActivity.class, follow(form).getClass());
		assertTrue(as(AMY, "/userActivity/query", null).getEntity().contains("/photos/"));
	}

	@Test
	public void untickingTheOnlyInviteeEmptiesTheGrid() throws Exception {
		MainActivity main = openFreeTab();
		plusMenu(main, R.id.create_act);
		Activity form = follow(main);
		AdapterView<?> invitees = (AdapterView<?>) form.findViewById(R.id.fiends_grid);
		click(form, R.id.invite);
		Activity invite = follow(form);
		choose(invite, "Bob");
		click(invite, R.id.action_bar_right_tv);
		assertEquals(1, invitees.getAdapter().getCount());

		click(form, R.id.invite);
		invite = follow(form);
		choose(invite, "Bob");
		click(invite, R.id.action_bar_right_tv);
		assertEquals(0, invitees.getAdapter().getCount());
	}

	/** Fills the activity form: the date the picker offers, the title, a text and the place offered. */
	private static void fillIn(Activity form, String title) throws Exception {
		click(form, R.id.act_time);
		confirm();
		type(form, R.id.act_title, title);
		click(form, R.id.act_content);
		Activity write = follow(form);
		type(write, R.id.post_content, "青城山");
		click(write, R.id.action_bar_right_tv);
		click(form, R.id.act_position);
		click(follow(form), R.id.action_bar_right_tv);
	}

	/** Ticks those followers on the invite screen. */
	private static void choose(Activity invite, String... names) throws InterruptedException {
		ListView friends = (ListView) invite.findViewById(R.id.invite_list);
		for (int i = 0; i < friends.getAdapter().getCount(); i++) {
			View row = friends.getAdapter().getView(i, null, friends);
			TextView name = (TextView) row.findViewById(R.id.name);
			if (row instanceof ActContactItem && Arrays.asList(names).contains(name.getText().toString())) {
				click(row);
			}
		}
	}

	@Test
	public void creatingAnActivityFromAPost() throws Exception {
		bobPostsHere();
		MainActivity main = openMain();
		AdapterView<?> latest = ((PullToRefreshGridView) main.findViewById(R.id.pull_gridview)).getRefreshableView();
		click(latest.getAdapter().getView(0, null, latest).findViewById(R.id.pic));
		Activity postDetail = follow(main);
		click(postDetail, R.id.action_bar_right_tv);
		Activity form = follow(postDetail);
		assertEquals(CreateActActivity.class, form.getClass());
		assertEquals("春熙路", text(form, R.id.act_position));
	}

	@Test
	public void myActivitiesListsEveryDayWhileTheFreeTabShowsTodaysOnly() throws Exception {
		activity(BOB, "明天爬山", day(1), "09:00");
		MainActivity main = openFreeTab();
		assertEquals(0, ((AdapterView<?>) main.findViewById(R.id.act_listview)).getAdapter().getCount());

		click(main, R.id.tag_me);
		click(main, R.id.act);
		Activity list = follow(main);
		ListView acts = (ListView) list.findViewById(R.id.act_listview);
		assertEquals(1, acts.getAdapter().getCount());
		click(acts.getAdapter().getView(0, null, acts));
		Activity detail = follow(list);
		assertEquals("明天爬山", text(detail, R.id.title));
	}

	/** Me tab → my activities → the first one's detail. */
	private static Activity myFirstActivity(MainActivity main) throws Exception {
		click(main, R.id.tag_me);
		click(main, R.id.act);
		Activity list = follow(main);
		ListView acts = (ListView) list.findViewById(R.id.act_listview);
		click(acts.getAdapter().getView(0, null, acts));
		return follow(list);
	}

	@Test
	public void joiningAndLeavingAnotherOnesActivityThenCancellingMine() throws Exception {
		int bobs = activity(BOB, "打球", day(1), "18:00");
		MainActivity main = openMain();
		Activity detail = myFirstActivity(main);
		click(detail, R.id.join);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_join).getVisibility());
		assertEquals(1, detail(BOB, bobs).getIntValue("attendCount"));
		click(detail, R.id.cancel_join);
		confirm();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.join).getVisibility());
		assertEquals(0, detail(BOB, bobs).getIntValue("attendCount"));

		int mine = activity(AMY, "唱歌", day(1), "20:00");
		Activity own = myFirstActivity(main);
		click(own, R.id.cancel_act);
		confirm();
		assertTrue(own.isFinishing());
		assertNull(detail(AMY, mine));
	}

	@Test
	public void invitingFromTheDetailAsksWhenNobodyIsChosenAndClosesOnTheReply() throws Exception {
		activity(AMY, "唱歌", day(1), "20:00");
		Activity detail = myFirstActivity(openMain());
		click(detail, R.id.user_fun);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.invite_friends));
		Activity invite = follow(detail);
		click(invite, R.id.action_bar_right_tv);
		assertFalse(invite.isFinishing());
		assertEquals(invite.getString(R.string.invite_finish_tips),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
		assertFalse(invite.isFinishing());

		choose(invite, "Bob");
		click(invite, R.id.action_bar_right_tv);
		assertTrue(invite.isFinishing());
		assertTrue(as(BOB, "/userActivity/query", null).getEntity().contains("唱歌"));
	}

	@Test
	public void theGroupDetailShowsMembersPinsMutesClearsAndLeaves() throws Exception {
		int bobs = activity(BOB, "打球", day(1), "18:00");
		Activity detail = myFirstActivity(openMain());
		click(detail, R.id.join);
		click(detail, R.id.go_chat);
		Activity chat = follow(detail);
		String group = String.valueOf(bobs);
		RongIMClient.receiveMessage(Conversation.ConversationType.GROUP, group, String.valueOf(bob), TextMessage.obtain("几点到"));
		LaunchApp.settle();
		click(chat, R.id.group_detail_img);
		Activity groupDetail = follow(chat);
		assertEquals(GroupDetailActivity.class, groupDetail.getClass());
		assertEquals(2, ((AdapterView<?>) groupDetail.findViewById(R.id.group_grid)).getAdapter().getCount());

		click(groupDetail, R.id.group_top_layout);
		click(groupDetail, R.id.group_new_msg_layout);
		assertTrue(conversation(group).isTop());
		RongIMClient.getCurrent().getConversationNotificationStatus(Conversation.ConversationType.GROUP, group,
				new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(Conversation.ConversationNotificationStatus status) {
						assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						throw new AssertionError(errorCode);
					}
				});
		click(groupDetail, R.id.group_clear_layout);
		confirm();
		assertEquals(0, RongIMClient.getCurrent().getMessages(Conversation.ConversationType.GROUP, group).size());

		click(groupDetail, R.id.cancel_quit_group);
		confirm();
		assertTrue(groupDetail.isFinishing());
		assertEquals(0, detail(BOB, bobs).getIntValue("attendCount"));
	}

	private static Conversation conversation(String group) {
		for (Conversation c : RongIMClient.getCurrent().getConversationList()) {
			if (c.getTargetId().equals(group)) {
				return c;
			}
		}
		return null;
	}
}
