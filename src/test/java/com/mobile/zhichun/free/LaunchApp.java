package com.mobile.zhichun.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mobile.zhichun.free.activity.LoginActivity;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.system.SysEnv;

import backend.BackendStandIn;

/**
 * The start of the app (not a test: surefire runs it only when named, `mvn -q test -Dtest=LaunchApp`).
 * Starts the back-end stand-in, opens the MAIN/LAUNCHER activity of the manifest and follows the
 * activities it starts, printing each screen's view tree and writing a PNG of it under target/.
 * -Dlaunch.clicks=id1,id2 clicks the view with that id on the screen shown at that step, as a
 * person would, before following on. -Dlaunch.login=phone:password starts with that account
 * signed in: the stand-in gets the account, and the app's log-in screen stores it first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	private static final int MAX_SCREENS = 8;

	@Test
	public void start() throws Exception {
		BackendStandIn server = BackendStandIn.start();
		String login = System.getProperty("launch.login");
		if (login != null) {
			String[] account = login.split(":", 2);
			server.addUser(account[0], account[1], account[0]);
			Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((TextView) screen.findViewById(R.id.phone_number)).setText(account[0]);
			((TextView) screen.findViewById(R.id.pwd)).setText(account[1]);
			screen.findViewById(R.id.login).performClick();
			settle();
			SysEnv.USER_DATA = null;
			shadowOf(screen).getNextStartedActivity();
			System.out.println("signed in as " + account[0] + ": " + !UserDataUtil.readUserData(screen).getToken().isEmpty());
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		Intent next = main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
		String[] clicks = System.getProperty("launch.clicks", "").split(",");
		for (int screen = 0; next != null && screen < MAX_SCREENS; screen++) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
			Activity activity = controller.get();
			settle();
			show(screen, activity);
			if (screen < clicks.length && !clicks[screen].isEmpty()) {
				int id = activity.getResources().getIdentifier(clicks[screen], "id", activity.getPackageName());
				System.out.println("click " + clicks[screen]);
				activity.findViewById(id).performClick();
				settle();
			}
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	/** The services running, one each at most, as the system keeps them. */
	private static final Map<String, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<String, ServiceController<? extends Service>>();

	/**
	 * Lets the main looper and the app's background requests run for a while, and runs and ends
	 * the services that the app starts and stops, as the system would.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;) {
				ServiceController<? extends Service> running = SERVICES.remove(service.getComponent().getClassName());
				if (running != null) {
					running.destroy();
				}
			}
			for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				startService(service);
			}
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void startService(Intent intent) {
		try {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> running = SERVICES.get(name);
			if (running == null) {
				running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				SERVICES.put(name, running);
			}
			running.withIntent(intent).startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ends the services of an earlier process. */
	static void endServices() {
		for (ServiceController<? extends Service> running : SERVICES.values()) {
			running.destroy();
		}
		SERVICES.clear();
	}

	private static void show(int screen, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + screen + ": " + activity.getClass().getName());
		print(root, "");
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "screen" + screen + "-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   picture: " + file.getPath());
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
