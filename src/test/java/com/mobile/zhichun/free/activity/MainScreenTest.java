package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.logIn;
import static com.mobile.zhichun.free.Screens.nextScreen;
import static com.mobile.zhichun.free.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.LaunchApp;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.service.SocketService;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/**
 * The main screen after log-in: its four tabs, the websocket notices and log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static final String AMY = "13800000001";
	private static final String BOB = "13800000002";
	private BackendStandIn server;
	private int amy;

	@Before
	public void setUp() throws Exception {
		server = Screens.freshServer();
		server.addUser(BOB, "secret2", "Bob");
		amy = server.addUser(AMY, "secret1", "Amy");
	}

	/** Bob, on his own phone, sends one request; the answer's status. */
	private int asBob(String path, Object body) throws Exception {
		return Screens.as(BOB, "secret2", path, body).getStatus();
	}

	/** Bob, on his own phone, publishes a post in Chengdu. */
	private void bobPosts(String content) throws Exception {
		Post post = new Post();
		post.setContent(content);
		post.setCity("成都");
		post.setPosition("30.6586-104.0648");
		post.setUrl("http://" + server.address() + "/photos/none.jpg");
		assertEquals(200, asBob("/post/add", post));
	}

	private MainActivity openMain() throws Exception {
		return Screens.openMain(AMY, "secret1");
	}

	@Test
	public void aLoggedInStartShowsTheFourTabsWithTheServersData() throws Exception {
		bobPosts("去爬山");
		MainActivity main = openMain();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.tabpager);
		assertEquals(MainActivity.CASE_FIND, tabs.getCurrentItem());

		AdapterView<?> latest = ((PullToRefreshGridView) main.findViewById(R.id.pull_gridview)).getRefreshableView();
		assertEquals(1, latest.getAdapter().getCount());

		click(main, R.id.tag_free);
		assertEquals(MainActivity.CASE_FREE, tabs.getCurrentItem());
		assertEquals(main.getString(R.string.not_free_status), ((TextView) main.findViewById(R.id.free_status)).getText().toString());

		click(main, R.id.tag_msg);
		assertEquals(MainActivity.CASE_MSG, tabs.getCurrentItem());
		assertEquals(View.VISIBLE, main.findViewById(R.id.notice_layout).getVisibility());
		RongIMClient.receiveMessage(Conversation.ConversationType.PRIVATE, "1", "1", TextMessage.obtain("hi"));
		LaunchApp.settle();
		ListView conversations = Screens.find(main.getSupportFragmentManager().getFragments().get(MainActivity.CASE_MSG).getView(), ListView.class);
		assertEquals(1, conversations.getAdapter().getCount());

		click(main, R.id.tag_me);
		assertEquals(MainActivity.CASE_ME, tabs.getCurrentItem());
		assertEquals("Amy", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
	}

	@Test
	public void aNoticePushedOverTheWebsocketIsStoredAndLightsTheBullet() throws Exception {
		MainActivity main = openMain();
		pushComment();

		Cursor comments = DBManager.getInstance(main).queryCommentNotice();
		assertEquals(1, comments.getCount());
		comments.close();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tag_msg_img_bullet).getVisibility());
	}

	@Test
	public void aNoticeWhileTheMessagesTabIsSwipedToLightsNoBullet() throws Exception {
		MainActivity main = openMain();
		((ViewPager) main.findViewById(R.id.tabpager)).setCurrentItem(MainActivity.CASE_MSG);
		pushComment();
		assertEquals(View.GONE, main.findViewById(R.id.tag_msg_img_bullet).getVisibility());
	}

	/** Over Amy's websocket: Bob commented on her post. */
	private void pushComment() throws Exception {
		waitForSockets(1);
		JSONObject notice = new JSONObject();
		notice.put("text", "Bob 评论了你的帖子");
		notice.put("type", 6);
		JSONObject message = new JSONObject();
		message.put("type", 6);
		message.put("noticeList", java.util.Arrays.asList(notice));
		server.push(amy, message.toJSONString());
		LaunchApp.settle();
	}

	@Test
	public void chatWithAFriendFromTheMessagesTab() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_msg);
		RongIMClient.receiveMessage(Conversation.ConversationType.PRIVATE, "1", "1", TextMessage.obtain("在吗"));
		LaunchApp.settle();
		ListView conversations = Screens.find(main.getSupportFragmentManager().getFragments().get(MainActivity.CASE_MSG).getView(), ListView.class);
		conversations.performItemClick(conversations.getChildAt(0), 0, 0);
		LaunchApp.settle();
		Activity chat = follow(main);
		assertEquals(ConversationActivity.class, chat.getClass());

		ListView messages = Screens.find(chat.getWindow().getDecorView(), ListView.class);
		assertEquals(1, messages.getAdapter().getCount());
		Screens.find(chat.getWindow().getDecorView(), EditText.class).setText("在的");
		click(Screens.find(chat.getWindow().getDecorView(), Button.class));
		assertEquals(2, messages.getAdapter().getCount());
	}

	@Test
	public void aFollowerWhileTheMeTabIsPagedOutStillLightsItsBullet() throws Exception {
		MainActivity main = openMain();
		waitForSockets(1);
		click(main, R.id.tag_me);
		click(main, R.id.tag_find);
		Relation amyAsFriend = new Relation();
		amyAsFriend.setPhoneNo(AMY);
		assertEquals(200, asBob("/relation/addFriend", amyAsFriend));
		LaunchApp.settle();
		click(main, R.id.tag_me);
		assertEquals(View.VISIBLE, main.findViewById(R.id.attention_me_bullet).getVisibility());
	}

	@Test
	public void sayingImFreeShowsAFollowerWhoIsFreeToo() throws Exception {
		Relation amyAsFriend = new Relation();
		amyAsFriend.setPhoneNo(AMY);
		assertEquals(200, asBob("/relation/addFriend", amyAsFriend));
		Free bobIsFree = new Free();
		bobIsFree.setPosition("30.6586-104.0648");
		assertEquals(200, asBob("/free/save", bobIsFree));

		MainActivity main = openMain();
		click(main, R.id.tag_free);
		click(main, R.id.free_status);
		assertEquals(main.getString(R.string.free_status), ((TextView) main.findViewById(R.id.free_status)).getText().toString());
		AdapterView<?> matches = (AdapterView<?>) main.findViewById(R.id.match_suc_listview);
		assertEquals(1, matches.getAdapter().getCount());
	}

	private void waitForSockets(int count) throws InterruptedException {
		for (int i = 0; i < 50 && server.openSockets(amy) != count; i++) {
			Thread.sleep(100);
		}
		assertEquals(count, server.openSockets(amy));
	}

	@Test
	public void theClockReconnectsALostSocket() throws Exception {
		MainActivity main = openMain();
		waitForSockets(1);
		SocketService.mInstance.disConnect();
		waitForSockets(0);
		LaunchApp.settle();
		main.sendBroadcast(new Intent("ELITOR_CLOCK"));
		LaunchApp.settle();
		waitForSockets(1);
	}

	@Test
	public void logOutFromTheSettingsReturnsToTheLogInScreen() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(main, R.id.setting);
		Activity settings = follow(main);
		click(settings, R.id.btn_exit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		click(confirm.findViewById(R.id.positiveButton));

		assertEquals(LoginActivity.class.getName(), nextScreen(main));
		assertEquals("", UserDataUtil.readUserData(RuntimeEnvironment.getApplication()).getToken());
		assertTrue(main.isFinishing());
		assertEquals(0, server.openSockets(amy));
	}
}
