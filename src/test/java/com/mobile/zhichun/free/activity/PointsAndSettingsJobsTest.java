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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserData;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import backend.BackendStandIn;

/**
 * Share, settings, bind and the points jobs from the Me tab, and sign-up with an avatar, against
 * the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsAndSettingsJobsTest {

	private static final String AMY = "13800000001";
	private static final String CAT = "13800000003";
	private BackendStandIn server;

	@Before
	public void setUp() {
		server = Screens.freshServer();
	}

	@After
	public void tearDown() {
		System.clearProperty("free.sso.uid");
	}

	/** The app started again with the stored log-in, on its Me tab. */
	private static MainActivity openMe() throws Exception {
		Screens.forgetUser();
		MainActivity main = (MainActivity) follow(open(Appstart.class));
		click(main, R.id.tag_me);
		return main;
	}

	private MainActivity amyOnMe() throws Exception {
		server.addUser(AMY, "secret1", "Amy");
		logIn(AMY, "secret1");
		return openMe();
	}

	/** One request of the signed-in user's phone; the answer. */
	private static Result send(String path, String body) {
		return body == null ? new HttpUtil().doGet(path) : new HttpUtil().doPost(path, body);
	}

	/** Bob signs up on his phone with the signed-in user's invite code: she earns 50 points. */
	private void bobUsesMyInviteCode() throws Exception {
		String code = send("/access/inviteCode/query", "").getEntity().split("-")[0];
		UserData me = SysEnv.USER_DATA;
		SysEnv.USER_DATA = null;
		send("/access/open/getValidateCode", "13800000002");
		String signUp = "{\"type\":0,\"phoneNo\":\"13800000002\",\"password\":\"x\",\"nickName\":\"Bob\",\"inviteCode\":\""
				+ code + "\",\"validateCode\":\"" + server.codeSentTo("13800000002") + "\"}";
		assertEquals(200, send("/access/open/register", signUp).getStatus());
		SysEnv.USER_DATA = me;
	}

	/** Bob, on his own phone, looks up his invite code. */
	private static String bobsCode() throws Exception {
		return Screens.as("13800000002", "secret2", "/access/inviteCode/query", "").getEntity().split("-")[0];
	}

	@Test
	public void signingUpWithAnAvatarFromTheGallery() throws Exception {
		Activity login = open(LoginActivity.class);
		click(login, R.id.regist);
		Activity first = follow(login);
		type(first, R.id.input_phone_num, AMY);
		click(first, R.id.ask_identifying_code);
		Activity next = follow(first);
		click(next, R.id.user_head_img);
		click(Screens.pickPhoto(next, R.id.negativeButton), R.id.ok);

		type(next, R.id.identifying_code, server.codeSentTo(AMY));
		type(next, R.id.pwd, "secret1");
		type(next, R.id.nickname, "Amy");
		type(next, R.id.gender, next.getString(R.string.man));
		click(next, R.id.finish);
		assertEquals(ContactTipsActivity.class.getName(), nextScreen(next));
		String avatar = UserDataUtil.readUserData(RuntimeEnvironment.getApplication()).getProfileimage();
		assertTrue(avatar, avatar.startsWith("http://" + server.address() + "/photos/"));
	}

	@Test
	public void theNextStartShowsTheServersStartImage() throws Exception {
		Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		server.addStartImage(jpeg.toByteArray());
		amyOnMe();

		Screens.forgetUser();
		Activity start = open(Appstart.class);
		ImageView splash = (ImageView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) splash.getDrawable()).getBitmap();
		assertEquals(90, shown.getWidth());
		assertEquals(160, shown.getHeight());
	}

	@Test
	public void sharingTheAppToWeChat() throws Exception {
		MainActivity main = amyOnMe();
		click(main, R.id.share);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wx));

		UMSocialService.Sent sent = UMServiceFactory.getUMSocialService("com.umeng.share").getLastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, sent.platform);
		assertEquals(main.getString(R.string.invite_share), sent.title);
		assertEquals(main.getString(R.string.invite_share_content), sent.text);
		assertEquals(ConstantUtil.BASE_URL, sent.url);
		assertEquals(R.drawable.app_icon, sent.image.getResId());
	}

	@Test
	public void theSettingsClearTheCacheCheckForUpdatesSwitchPrivacyAndSendFeedback() throws Exception {
		MainActivity main = amyOnMe();
		click(main, R.id.setting);
		Activity settings = follow(main);
		click(settings, R.id.clear_layout);
		assertEquals(settings.getString(R.string.clear_finish), ((TextView) settings.findViewById(R.id.cache)).getText().toString());
		click(settings, R.id.update);
		assertEquals(settings.getString(R.string.no_update), lastToast());

		click(settings, R.id.private_layout);
		Activity privacy = follow(settings);
		int erdu = JSON.parseObject(send("/access/userInfo", null).getEntity()).getIntValue("erdu");
		click(privacy, R.id.private_swtich_layout);
		assertEquals(1 - erdu, JSON.parseObject(send("/access/userInfo", null).getEntity()).getIntValue("erdu"));

		click(settings, R.id.contact_us);
		assertEquals(ContactUsActivity.class.getName(), nextScreen(settings));
		click(settings, R.id.feedback);
		Activity feedback = follow(settings);
		click(feedback, R.id.action_bar_right_tv);
		assertEquals(feedback.getString(R.string.say_a_lot), lastToast());
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.feed_back_content, "很好用");
		click(feedback, R.id.action_bar_right_tv);
		assertEquals(feedback.getString(R.string.thanks_fo_advice), lastToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void bindingAPhoneToAQqAccountOpensTheInviteCode() throws Exception {
		System.setProperty("free.sso.uid", "qq-4242");
		click(open(LoginActivity.class), R.id.qq);
		MainActivity main = openMe();
		click(main, R.id.invitecode);
		Activity tips = follow(main);
		assertEquals(BindTipsActivity.class, tips.getClass());
		click(tips, R.id.bind);
		Activity bind = follow(tips);
		type(bind, R.id.input_phone_num, AMY);
		click(bind, R.id.ask_identifying_code);
		String code = server.codeSentTo(AMY);
		type(bind, R.id.identifying_code, "0000".equals(code) ? "1111" : "0000");
		click(bind, R.id.bind);
		assertEquals("验证码错误", lastToast());
		assertFalse(bind.isFinishing());
		type(bind, R.id.identifying_code, code);
		click(bind, R.id.bind);
		assertEquals(bind.getString(R.string.bind_suc), lastToast());
		assertTrue(bind.isFinishing());

		click(main, R.id.invitecode);
		assertEquals(InviteCodeActivity.class.getName(), nextScreen(main));
	}

	@Test
	public void exchangingAnItemInThePointsShop() throws Exception {
		MainActivity main = amyOnMe();
		bobUsesMyInviteCode();
		click(main, R.id.points);
		Activity shop = follow(main);
		ViewGroup grid = (ViewGroup) shop.findViewById(R.id.exhange_grid);
		assertEquals(3, grid.getChildCount());
		ImageView photo = (ImageView) grid.getChildAt(0).findViewById(R.id.pic);
		assertNotEquals(R.drawable.icon_def_public, shadowOf(photo.getDrawable()).getCreatedFromResId());

		click(grid.getChildAt(0));
		Activity film = follow(shop);
		click(film, R.id.exchange);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertEquals("积分不足", lastToast());
		assertFalse(film.isFinishing());

		click(grid.getChildAt(1));
		Activity coffee = follow(shop);
		click(coffee, R.id.exchange);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertEquals(coffee.getString(R.string.exchange_suc), lastToast());
		assertTrue(coffee.isFinishing());
		assertEquals("0", ((TextView) shop.findViewById(R.id.cur_point)).getText().toString());
	}

	@Test
	public void howToEarnPointsOpensTheRulesPage() throws Exception {
		MainActivity main = amyOnMe();
		click(main, R.id.points);
		Activity shop = follow(main);
		click(shop, R.id.intro);
		Activity page = follow(shop);
		assertEquals(CustomWebViewActivity.class, page.getClass());
		assertEquals(page.getString(R.string.how_to_get_point_rule), ((TextView) page.findViewById(R.id.action_bar_title)).getText().toString());
		WebView web = Screens.find(page.findViewById(R.id.webview), WebView.class);
		assertEquals("http://points-rules.example/how-to-get-points", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void anExchangeRecordAndItsDetail() throws Exception {
		MainActivity main = amyOnMe();
		bobUsesMyInviteCode();
		assertEquals(200, send("/exchangeItem/exchange/2", "").getStatus());
		click(main, R.id.points);
		Activity shop = follow(main);
		click(shop, R.id.exchange);
		Activity records = follow(shop);
		ViewGroup list = (ViewGroup) records.findViewById(R.id.record_listview);
		assertEquals(1, list.getChildCount());
		click(list.getChildAt(0));
		Activity detail = follow(records);
		assertEquals(ExchangeRecordDetailActivity.class, detail.getClass());
		assertEquals("咖啡券", ((TextView) detail.findViewById(R.id.pro_name)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.code_detail)).getText().toString().matches("\\d{8}"));
	}

	@Test
	public void aFriendSignsUpWithMyInviteCodeAndTheRewardShows() throws Exception {
		MainActivity main = amyOnMe();
		click(main, R.id.invitecode);
		Activity mine = follow(main);
		String code = ((TextView) mine.findViewById(R.id.invite_code)).getText().toString();
		mine.finish();

		// Cat signs up with it, then Amy is back
		Activity first = open(RegistFirstActivity.class);
		type(first, R.id.input_phone_num, CAT);
		click(first, R.id.ask_identifying_code);
		Activity next = follow(first);
		type(next, R.id.identifying_code, server.codeSentTo(CAT));
		type(next, R.id.pwd, "secret3");
		type(next, R.id.nickname, "Cat");
		type(next, R.id.gender, next.getString(R.string.woman));
		type(next, R.id.invitecode, code);
		click(next, R.id.finish);
		assertEquals(ContactTipsActivity.class.getName(), nextScreen(next));
		logIn(AMY, "secret1");
		main = openMe();
		click(main, R.id.invitecode);
		mine = follow(main);
		assertTrue(((TextView) mine.findViewById(R.id.total_num)).getText().toString().startsWith("1 "));
		click(mine, R.id.detail);
		Activity reward = follow(mine);
		assertEquals(String.format(reward.getString(R.string.invitecode_pride_detail_num_points), 1, 50),
				((TextView) reward.findViewById(R.id.num)).getText().toString());
	}

	@Test
	public void enteringAFriendsInviteCode() throws Exception {
		server.addUser("13800000002", "secret2", "Bob");
		MainActivity main = amyOnMe();
		String mine = send("/access/inviteCode/query", "").getEntity().split("-")[0];
		click(main, R.id.invitecode);
		Activity codes = follow(main);
		click(codes, R.id.exchange_code);
		Activity enter = follow(codes);
		type(enter, R.id.invite_code, mine);
		click(enter, R.id.exchange);
		assertEquals("不能使用自己的邀请码", lastToast());
		type(enter, R.id.invite_code, "NOSUCH");
		click(enter, R.id.exchange);
		assertEquals("邀请码无效", lastToast());
		assertFalse(enter.isFinishing());

		type(enter, R.id.invite_code, bobsCode());
		click(enter, R.id.exchange);
		assertTrue(lastToast(), lastToast().startsWith("邀请码兑换成功"));
		assertTrue(enter.isFinishing());
	}
}
