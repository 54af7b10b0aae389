package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.logIn;
import static com.mobile.zhichun.free.Screens.nextScreen;
import static com.mobile.zhichun.free.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.LaunchApp;
import com.mobile.zhichun.free.Phone;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/**
 * The chat jobs from the Messages and Me tabs: conversations, one-to-one and group chats, customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	private static final String AMY = "13800000001";
	private BackendStandIn server;
	private int bob;
	private int cat;
	private int amy;

	@Before
	public void setUp() throws Exception {
		server = Screens.freshServer();
		bob = server.addUser("13800000002", "secret2", "Bob");
		cat = server.addUser("13800000003", "secret3", "Cat");
		amy = server.addUser(AMY, "secret1", "Amy");
	}

	private MainActivity openMain() throws Exception {
		return Screens.openMain(AMY, "secret1");
	}

	private static void writes(Conversation.ConversationType type, String target, Object sender, String text) throws Exception {
		RongIMClient.receiveMessage(type, target, String.valueOf(sender), TextMessage.obtain(text));
		LaunchApp.settle();
	}

	private static ListView conversations(MainActivity main) {
		return Screens.find(main.getSupportFragmentManager().getFragments().get(MainActivity.CASE_MSG).getView(), ListView.class);
	}

	private static String row(ListView list, int position) {
		return list.getAdapter().getItem(position).toString();
	}

	private static Activity openRow(MainActivity main, int position) throws Exception {
		ListView list = conversations(main);
		list.performItemClick(list.getChildAt(position), position, position);
		LaunchApp.settle();
		return follow(main);
	}

	private static ListView messages(Activity chat) {
		return Screens.find(chat.getWindow().getDecorView(), ListView.class);
	}

	/** The sender's name, then the text, of a message on the chat screen. */
	private static TextView[] message(Activity chat, int position) {
		ListView list = messages(chat);
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return new TextView[] { (TextView) row.getChildAt(0), (TextView) row.getChildAt(1) };
	}

	private static void say(Activity chat, String text) throws InterruptedException {
		Screens.find(chat.getWindow().getDecorView(), EditText.class).setText(text);
		click(button(chat, "发送"));
	}

	private static Button button(Activity chat, String title) {
		return button(chat.getWindow().getDecorView(), title);
	}

	private static Button button(View root, String title) {
		if (root instanceof Button && title.equals(((Button) root).getText().toString())) {
			return (Button) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Button found = button(((ViewGroup) root).getChildAt(i), title);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theConversationListShowsWhoWroteAndDeletesOne() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_msg);
		writes(Conversation.ConversationType.PRIVATE, String.valueOf(bob), bob, "在吗");
		writes(Conversation.ConversationType.PRIVATE, String.valueOf(cat), cat, "周末去爬山");
		ListView list = conversations(main);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("Cat (1)\n周末去爬山"));
		assertTrue(row(list, 1), row(list, 1).startsWith("Bob (1)"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0).startsWith("Bob"));
	}

	@Test
	public void chatWithAFriendTextImageLocationThenPinMuteAndClear() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_msg);
		writes(Conversation.ConversationType.PRIVATE, String.valueOf(bob), bob, "在吗");
		Activity chat = openRow(main, 0);
		assertEquals("Bob", ((TextView) chat.findViewById(R.id.action_bar_title)).getText().toString());

		say(chat, "在的");
		assertEquals(2, messages(chat).getAdapter().getCount());
		assertEquals("Amy: ", message(chat, 1)[0].getText().toString());
		click(message(chat, 1)[0]);
		assertNull(nextScreen(chat));
		click(message(chat, 0)[0]);
		assertEquals(UserInfoActivity.class.getName(), nextScreen(chat));

		click(button(chat, "图片"));
		Phone.answerPhoto(chat);
		assertEquals(3, messages(chat).getAdapter().getCount());
		click(message(chat, 2)[1]);
		assertEquals(PhotoActivity.class.getName(), nextScreen(chat));

		click(button(chat, "地理位置"));
		Activity map = follow(chat);
		assertEquals(SOSOLocationActivity.class, map.getClass());
		click(map, R.id.action_bar_right_tv);
		assertEquals(4, messages(chat).getAdapter().getCount());
		click(message(chat, 3)[1]);
		assertEquals(SOSOLocationActivity.class.getName(), nextScreen(chat));

		click(chat, R.id.single_detail_img);
		Activity detail = follow(chat);
		assertEquals(SingleDetailActivity.class, detail.getClass());
		RongIMClient client = RongIMClient.getCurrent();
		String id = String.valueOf(bob);
		click(detail, R.id.group_top_layout);
		click(detail, R.id.group_new_msg_layout);
		click(detail, R.id.group_clear_layout);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertTrue(client.getConversationList().get(0).isTop());
		assertEquals(0, client.getMessages(Conversation.ConversationType.PRIVATE, id).size());
		final Conversation.ConversationNotificationStatus[] status = { null };
		client.getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, id,
				new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(Conversation.ConversationNotificationStatus value) {
						status[0] = value;
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
		assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status[0]);
	}

	@Test
	public void anActivitysGroupChatAfterJoiningIt() throws Exception {
		JSONObject act = new JSONObject();
		act.put("title", "爬山");
		act.put("activityDate", "2030-06-01");
		act.put("activityTime", "08:00");
		JSONObject invited = new JSONObject();
		invited.put("attendUserId", String.valueOf(amy));
		act.put("attendList", java.util.Arrays.asList(invited));
		int actId = JSON.parseObject(Screens.as("13800000002", "secret2", "/userActivity/add", act).getEntity()).getIntValue("activityId");

		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.act);
		Activity acts = follow(main);
		ListView list = (ListView) acts.findViewById(R.id.act_listview);
		click(list.getChildAt(0));
		Activity detail = follow(acts);
		click(detail, R.id.join);
		click(detail, R.id.go_chat);
		Activity chat = follow(detail);
		assertEquals("爬山", ((TextView) chat.findViewById(R.id.action_bar_title)).getText().toString());

		writes(Conversation.ConversationType.GROUP, String.valueOf(actId), bob, "几点出发");
		say(chat, "八点");
		assertEquals(2, messages(chat).getAdapter().getCount());
		assertEquals("Bob: ", message(chat, 0)[0].getText().toString());
		assertEquals("Amy: ", message(chat, 1)[0].getText().toString());
	}

	@Test
	public void customerServiceFromTheMeTab() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.feedback);
		Activity chat = follow(main);
		assertEquals(ConversationActivity.class, chat.getClass());
		assertEquals(main.getString(R.string.service_name), ((TextView) chat.findViewById(R.id.action_bar_title)).getText().toString());
		say(chat, "积分怎么换");
		writes(Conversation.ConversationType.CUSTOMER_SERVICE, "KEFU1439885113484", "KEFU1439885113484", "您好");
		assertEquals(2, messages(chat).getAdapter().getCount());
		assertEquals("Amy: ", message(chat, 0)[0].getText().toString());
		assertEquals("空君: ", message(chat, 1)[0].getText().toString());
	}
}
