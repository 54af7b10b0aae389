package com.mobile.zhichun.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.activity.Appstart;
import com.mobile.zhichun.free.activity.ClipImageActivity;
import com.mobile.zhichun.free.activity.LoginActivity;
import com.mobile.zhichun.free.activity.MainActivity;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.TokenModel;
import com.mobile.zhichun.free.model.UserData;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.PasswordEncoder;
import com.mobile.zhichun.free.system.SysEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/**
 * What the screen tests share: the back-end stand-in, and a person's steps on a screen.
 */
public class Screens {

	/** The running stand-in, emptied; the signed-in user of an earlier test is forgotten. */
	public static BackendStandIn freshServer() {
		BackendStandIn server = BackendStandIn.start();
		server.reset();
		return server;
	}

	/** Forgets the process-wide user, as the app started again would; each test starts as a new process (Phone). */
	public static void forgetUser() {
		SysEnv.USER_DATA = null;
	}

	public static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
		return open(cls, new Intent());
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
		asked = null;
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what earlier screens asked for is done with
		}
		T activity = Robolectric.buildActivity(cls, intent.setClassName("com.mobile.zhichun.free", cls.getName())).setup().get();
		LaunchApp.settle();
		return activity;
	}

	/** Opens the screen that the activity asked for last. */
	public static Activity follow(Activity activity) throws Exception {
		nextScreen(activity);
		Intent next = asked;
		asked = null;
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/**
	 * Someone else, on their own phone, logs in and sends one request (a GET when there is no
	 * body); the server's answer. The app's signed-in user stays.
	 */
	public static Result as(String phone, String password, String path, Object body) throws Exception {
		UserData me = SysEnv.USER_DATA;
		JSONObject account = new JSONObject();
		account.put("phoneNo", phone);
		account.put("password", PasswordEncoder.encode(password));
		Result login = new HttpUtil().doPost("/access/open/login", account.toJSONString());
		SysEnv.USER_DATA = new UserData(JSON.parseObject(login.getEntity(), TokenModel.class).getAccessToken());
		try {
			return body == null ? new HttpUtil().doGet(path) : new HttpUtil().doPost(path, JSON.toJSONString(body));
		} finally {
			SysEnv.USER_DATA = me;
		}
	}

	/**
	 * Chooses a button of the photo dialog the activity shows, the camera or gallery answers, and
	 * the clip screen opens; returns that screen.
	 */
	public static Activity pickPhoto(Activity activity, int dialogButton) throws Exception {
		click(ShadowDialog.getLatestDialog().findViewById(dialogButton));
		Phone.answerPhoto(activity);
		Activity clip = follow(activity);
		assertEquals(ClipImageActivity.class, clip.getClass());
		return clip;
	}

	/** Logs in, then starts the app again as a person would: the main screen. */
	public static MainActivity openMain(String phone, String password) throws Exception {
		logIn(phone, password);
		forgetUser();
		return (MainActivity) follow(open(Appstart.class));
	}

	/** Logs in through the log-in screen, as a person would; returns that screen. */
	public static Activity logIn(String phone, String password) throws Exception {
		Activity login = open(LoginActivity.class);
		type(login, R.id.phone_number, phone);
		type(login, R.id.pwd, password);
		click(login, R.id.login);
		return login;
	}

	/** The first view of that class in the tree, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) throws InterruptedException {
		click(activity.findViewById(id));
	}

	public static void click(View view) throws InterruptedException {
		view.performClick();
		LaunchApp.settle();
	}

	private static Intent asked;

	/**
	 * The class name of the screen the app asked for last, or null; Robolectric hands the
	 * screens asked for since the previous look back newest first.
	 */
	public static String nextScreen(Activity activity) {
		Intent newest = shadowOf(activity).getNextStartedActivity();
		if (newest != null) {
			if (newest.getComponent() == null) {
				newest.setComponent(newest.resolveActivity(activity.getPackageManager()));
			}
			asked = newest;
		}
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// older than the newest
		}
		return asked == null ? null : asked.getComponent().getClassName();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
