package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.open;
import static com.mobile.zhichun.free.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mobile.zhichun.free.Phone;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.db.UserDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/**
 * Share, settings, bind and the points jobs, and sign-up with an avatar, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsAndSettingsJobsTest {

	private static final String AMY = "13800000001";
	private BackendStandIn server;

	@Before
	public void setUp() {
		server = Screens.freshServer();
	}

	@Test
	public void signingUpWithAnAvatarFromTheGallery() throws Exception {
		Activity first = open(RegistFirstActivity.class);
		type(first, R.id.input_phone_num, AMY);
		click(first, R.id.ask_identifying_code);
		Activity next = follow(first);
		click(next, R.id.user_head_img);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
		Phone.answerPhoto(next);
		Activity clip = follow(next);
		assertEquals(ClipImageActivity.class, clip.getClass());
		click(clip, R.id.ok);

		type(next, R.id.identifying_code, server.codeSentTo(AMY));
		type(next, R.id.pwd, "secret1");
		type(next, R.id.nickname, "Amy");
		type(next, R.id.gender, next.getString(R.string.man));
		click(next, R.id.finish);
		assertEquals(ContactTipsActivity.class.getName(), Screens.nextScreen(next));
		String avatar = UserDataUtil.readUserData(RuntimeEnvironment.getApplication()).getProfileimage();
		assertTrue(avatar, avatar.startsWith("http://" + server.address() + "/photos/"));
	}
}
