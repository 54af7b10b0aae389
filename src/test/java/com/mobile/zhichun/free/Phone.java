package com.mobile.zhichun.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.mobile.zhichun.free.activity.ActivityStack;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.activity.ChatActivity;
import com.mobile.zhichun.free.activity.MainActivity;
import com.mobile.zhichun.free.application.MyApplication;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.service.SocketService;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ClickThrottle;
import com.mobile.zhichun.free.util.PushNotificationManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The phone the screen tests run the app on (robolectric.properties names it as the application):
 * each test starts the app as a new process, with the phone's storage mounted, its phone book and
 * its media store, as a phone has them.
 */
public class Phone extends MyApplication {

	private static final File STORAGE = new File("target", "phone-storage");
	private static final List<String[]> PHONE_BOOK = new ArrayList<String[]>();
	private static final List<String> MEDIA = new ArrayList<String>();

	@Override
	public void onCreate() {
		newProcess();
		STORAGE.mkdirs();
		try {
			shadowOf(this).grantPermissions(getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageDirectory(STORAGE.getAbsoluteFile().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		super.onCreate();
	}

	/** The earlier process is gone: its services and connections end, and its static state with it. */
	private static void newProcess() {
		LaunchApp.endServices();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		for (Class<?> cls : new Class<?>[] { AppContext.class, DBManager.class, PushNotificationManager.class,
				RongCloudEvent.class, MyApplication.class, SysEnv.class, SocketService.class, ActivityStack.class,
				MainActivity.class, ChatActivity.class, ClickThrottle.class, EventBus.class, io.rong.imkit.RongIM.class,
				io.rong.imkit.RongContext.class, io.rong.imlib.RongIMClient.class, com.umeng.message.PushAgent.class,
				com.umeng.update.UmengUpdateAgent.class, com.umeng.socialize.controller.UMServiceFactory.class,
				com.umeng.socialize.bean.SocializeConfig.class,
				com.tencent.map.geolocation.TencentLocationManager.class }) {
			forget(cls);
		}
		EventBus.clearCaches();
		PHONE_BOOK.clear();
		MEDIA.clear();
		erase(STORAGE);
	}

	/** Deletes a file, or a folder with all it holds. */
	private static void erase(File file) {
		File[] inside = file.listFiles();
		for (int i = 0; inside != null && i < inside.length; i++) {
			erase(inside[i]);
		}
		file.delete();
	}

	/** Empties the static state a class gathered: lists and maps emptied, objects dropped, flags and clocks back to 0. */
	private static void forget(Class<?> cls) {
		for (Field field : cls.getDeclaredFields()) {
			int mod = field.getModifiers();
			if (!Modifier.isStatic(mod) || field.isSynthetic() || field.getName().equals("nextMessageId")) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(null);
				if (value instanceof Collection) {
					((Collection<?>) value).clear();
				} else if (value instanceof Map) {
					((Map<?, ?>) value).clear();
				} else if (Modifier.isFinal(mod)) {
					continue;
				} else if (field.getType() == boolean.class) {
					field.setBoolean(null, false);
				} else if (field.getType() == long.class || field.getType() == int.class) {
					field.set(null, field.getType() == long.class ? (Object) 0L : (Object) 0);
				} else if (!field.getType().isPrimitive() && field.getType() != String.class) {
					field.set(null, null);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Puts someone in the phone book. */
	public static void addContact(String name, String number) {
		PHONE_BOOK.add(new String[] { name, number });
	}

	/**
	 * Answers the camera or gallery the activity asked for last, as those apps do: the camera writes
	 * a photo to the file its output stands for, the gallery hands back one of its photos, which the
	 * media scanner lists.
	 */
	public static void answerPhoto(Activity activity) throws Exception {
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = output == null ? new File(STORAGE, "DCIM/photo" + System.nanoTime() + ".jpg")
				: "file".equals(output.getScheme()) ? new File(output.getPath()) : listed(output);
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent data = output != null ? null : new Intent().setData(scan(photo));
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
		LaunchApp.settle();
	}

	/** The media scanner: lists the file once and gives its content: address. */
	private static Uri scan(File file) {
		if (!MEDIA.contains(file.getAbsolutePath())) {
			MEDIA.add(file.getAbsolutePath());
		}
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MEDIA.indexOf(file.getAbsolutePath()) + 1);
	}

	/** The file the media store lists under that content: address, or null. */
	private static File listed(Uri uri) {
		int id = (int) ContentUris.parseId(uri);
		return id >= 1 && id <= MEDIA.size() ? new File(MEDIA.get(id - 1)) : null;
	}

	/** What a query of a table gives: each row's values under the columns asked for. */
	private static Cursor rows(String[] projection, List<Map<String, Object>> rows) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Map<String, Object> row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	/** The phone book's numbers, one row each. */
	public static class PhoneBook extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < PHONE_BOOK.size(); i++) {
				String[] contact = PHONE_BOOK.get(i);
				Map<String, Object> row = new java.util.HashMap<String, Object>();
				row.put("_id", i + 1);
				row.put("contact_id", i + 1);
				row.put("display_name", contact[0]);
				row.put("data1", contact[1]);
				row.put("sort_key", contact[0]);
				row.put("photo_id", 0);
				row.put("lookup", "contact" + (i + 1));
				rows.add(row);
			}
			return rows(projection, rows);
		}
	}

	/** The media store: the files the media scanner found, by their number; it scans and opens them. */
	public static class MediaStoreProvider extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			File file = listed(uri);
			if (file != null) {
				Map<String, Object> row = new java.util.HashMap<String, Object>();
				row.put(MediaStore.Images.Media._ID, ContentUris.parseId(uri));
				row.put(MediaStore.Images.Media.DATA, file.getPath());
				rows.add(row);
			}
			return rows(projection, rows);
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			if (!"scan_file".equals(method)) {
				return super.call(method, arg, extras);
			}
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, scan(new File(arg)));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			File file = listed(uri);
			if (file == null) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}
	}

	/** A provider that is only read. */
	public abstract static class ReadOnlyProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
