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
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.zhichun.free.Phone;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.UserData;
import com.mobile.zhichun.free.util.ConstantUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/**
 * The account jobs, from the start, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static final String PHONE = "13800000001";
	private BackendStandIn server;

	@Before
	public void setUp() {
		server = Screens.freshServer();
	}

	@After
	public void tearDown() {
		System.clearProperty("free.sso.uid");
	}

	private static UserData stored() {
		return UserDataUtil.readUserData(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartShowsTheGuideOnceThenTheLogIn() throws Exception {
		Activity start = open(Appstart.class);
		assertEquals(GuideActivity.class.getName(), nextScreen(start));
		Activity guide = follow(start);
		click(guide, R.id.jump);
		assertEquals(LoginActivity.class.getName(), nextScreen(guide));

		Screens.forgetUser();
		assertEquals(LoginActivity.class.getName(), nextScreen(open(Appstart.class)));
	}

	@Test
	public void startWithAStoredTokenGoesStraightToTheMainScreen() throws Exception {
		server.addUser(PHONE, "secret1", "Amy");
		logIn(PHONE, "secret1");
		Screens.forgetUser();
		assertEquals(MainActivity.class.getName(), nextScreen(open(Appstart.class)));
	}

	@Test
	public void registerWithTheSentCodeEndsLoggedIn() throws Exception {
		Activity login = open(LoginActivity.class);
		click(login, R.id.regist);
		Activity first = follow(login);
		type(first, R.id.input_phone_num, PHONE);
		click(first, R.id.ask_identifying_code);
		Activity next = follow(first);
		assertEquals(RegistNextActivity.class, next.getClass());

		type(next, R.id.identifying_code, server.codeSentTo(PHONE));
		type(next, R.id.pwd, "secret1");
		type(next, R.id.nickname, "Amy");
		type(next, R.id.gender, next.getString(R.string.man));
		click(next, R.id.finish);
		Activity tips = follow(next);
		assertEquals(ContactTipsActivity.class, tips.getClass());
		click(tips, R.id.action_bar_right_tv);

		assertEquals(MainActivity.class.getName(), nextScreen(tips));
		assertFalse(stored().getToken().isEmpty());
		assertEquals("Amy", stored().getNickname());
	}

	@Test
	public void registerWithAWrongCodeIsRefused() throws Exception {
		Activity first = open(RegistFirstActivity.class);
		type(first, R.id.input_phone_num, PHONE);
		click(first, R.id.ask_identifying_code);
		Activity next = follow(first);
		String wrong = "0000".equals(server.codeSentTo(PHONE)) ? "1111" : "0000";
		type(next, R.id.identifying_code, wrong);
		type(next, R.id.pwd, "secret1");
		type(next, R.id.nickname, "Amy");
		type(next, R.id.gender, next.getString(R.string.man));
		click(next, R.id.finish);
		assertNull(nextScreen(next));
		assertEquals("", stored().getToken());
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		server.addUser(PHONE, "secret1", "Amy");
		Activity login = logIn(PHONE, "secret1");
		assertEquals(MainActivity.class.getName(), nextScreen(login));
		assertFalse(stored().getToken().isEmpty());
		assertEquals(PHONE, stored().getPhoneNumber());
	}

	@Test
	public void logInWithAWrongPasswordIsRefused() throws Exception {
		server.addUser(PHONE, "secret1", "Amy");
		Activity login = logIn(PHONE, "secret2");
		assertNull(nextScreen(login));
		assertEquals("", stored().getToken());
	}

	@Test
	public void theFormCatchesAnEmptyPhoneOrAShortPassword() throws Exception {
		Activity login = logIn("", "secret1");
		assertEquals(login.getString(R.string.phone_null_error), lastToast());
		login = logIn(PHONE, "12345");
		assertEquals(login.getString(R.string.pwd_long_error), lastToast());
		assertNull(nextScreen(login));
	}

	@Test
	public void theFormsCatchAMalformedPhoneAndTwoDifferentPasswords() throws Exception {
		Activity first = open(RegistFirstActivity.class);
		type(first, R.id.input_phone_num, "1380000");
		click(first, R.id.ask_identifying_code);
		assertEquals(first.getString(R.string.regist_phonenum_error), lastToast());
		assertNull(server.codeSentTo("1380000"));

		Activity reset = open(RestPwdActivity.class, new Intent().putExtra("phone_number", PHONE));
		type(reset, R.id.input_vercode, "1234");
		type(reset, R.id.input_pwd, "newpass1");
		type(reset, R.id.input_pwd_twice, "newpass2");
		click(reset, R.id.send);
		assertEquals(reset.getString(R.string.check_your_pwd), lastToast());
		assertNull(nextScreen(reset));
	}

	@Test
	public void aServerOutOfReachShowsTheNetworkError() throws Exception {
		String given = ConstantUtil.BASE_URL;
		ConstantUtil.BASE_URL = "http://127.0.0.1:1/free-rest/rest";
		try {
			Activity login = logIn(PHONE, "secret1");
			assertEquals(login.getString(R.string.network_error), lastToast());
			assertNull(nextScreen(login));
		} finally {
			ConstantUtil.BASE_URL = given;
		}
	}

	@Test
	public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
		server.addUser(PHONE, "secret1", "Amy");
		Activity login = open(LoginActivity.class);
		click(login, R.id.forget_pwd);
		Activity forget = follow(login);
		type(forget, R.id.input_vercode, PHONE);
		click(forget, R.id.next);
		Activity reset = follow(forget);
		assertEquals(RestPwdActivity.class, reset.getClass());
		type(reset, R.id.input_vercode, server.codeSentTo(PHONE));
		type(reset, R.id.input_pwd, "newpass1");
		type(reset, R.id.input_pwd_twice, "newpass1");
		click(reset, R.id.send);
		assertEquals(LoginActivity.class.getName(), nextScreen(reset));

		assertNull(nextScreen(logIn(PHONE, "secret1")));
		assertEquals(MainActivity.class.getName(), nextScreen(logIn(PHONE, "newpass1")));
	}

	@Test
	public void logInThroughQq() throws Exception {
		System.setProperty("free.sso.uid", "qq-4242");
		Activity login = open(LoginActivity.class);
		click(login, R.id.qq);
		assertEquals(MainActivity.class.getName(), nextScreen(login));
		assertFalse(stored().getToken().isEmpty());
	}

	@Test
	public void followAFriendFromThePhoneBookAfterSignUp() throws Exception {
		Phone.addContact("Bob", "13800000002");
		Phone.addContact("Cid", "13800000003");
		server.addUser("13800000002", "secret2", "Bob");
		server.addUser(PHONE, "secret1", "Amy");
		logIn(PHONE, "secret1");
		Activity tips = open(ContactTipsActivity.class);
		click(tips, R.id.next);
		Activity friends = follow(tips);
		assertEquals(GuideFriendsListActivity.class, friends.getClass());

		ListView list = (ListView) friends.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View bob = list.getChildAt(0);
		assertEquals("Bob", ((TextView) bob.findViewById(R.id.name)).getText().toString());
		click(bob.findViewById(R.id.attentionimg));
		Cursor followed = DBManager.getInstance(friends).queryAttentionRelations();
		assertEquals(1, followed.getCount());
		followed.close();

		click(friends, R.id.action_bar_right_tv);
		assertEquals(MainActivity.class.getName(), nextScreen(friends));
	}

	@Test
	public void aCancelledQqLogInStaysOnTheLogInScreen() throws Exception {
		System.setProperty("free.sso.uid", "");
		Activity login = open(LoginActivity.class);
		click(login, R.id.qq);
		assertNull(nextScreen(login));
	}
}
