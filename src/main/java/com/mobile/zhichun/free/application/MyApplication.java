/*
 * Sets up process-wide state when the app process starts. It stores the application context for
 * static access, records the device id in SysEnv and initialises AppContext. It initialises the
 * RongIM SDK and the RongCloudEvent listeners only when getCurProcessName reports the main app
 * process or the push process. It then loads the stored user into SysEnv.USER_DATA if none is set,
 * and configures the shared ImageLoader before publishing its instance to SysEnv. Last, it starts
 * the Umeng update check and installs the notification click handler.
 */
package com.mobile.zhichun.free.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.system.SysEnv;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

import java.io.File;

public class MyApplication extends Application {
	public static final String ACT_ID = "actid";
	public static final String TYPE = "type";
	
	/**
	 * Set in onCreate, so getContext returns null if it is called before the Application has been
	 * created.
	 */
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 获取当前进程名
		String processAppName = getCurProcessName(getApplicationContext());
		//获取context
		appContext = getApplicationContext();
		
		/** 获取设备号 */
		SysEnv.deviceId = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		
		AppContext.init(this);
		// 只在主进程或融云推送进程中初始化融云
		if("com.mobile.zhichun.free".equals(processAppName)||"io.rong.push".equals(processAppName)){
		/**RongIM init**/
		RongIM.init(this);
		//监听
		try {
			// Exceptions from listener registration are only printed, so startup goes on even when
			// the RongCloudEvent listeners could not be set up.
			RongCloudEvent.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		
		/** USER_DATA初始化 */
		if (SysEnv.USER_DATA == null) {
			// 获取本地User信息
			SysEnv.USER_DATA = UserDataUtil.readUserData(appContext);
		}
		
		/** 图片ImageLoader初始化 */
		initImageLoader(getApplicationContext());
		// Read only after initImageLoader has run, so callers of SysEnv.imageLoader get the
		// singleton already configured.
		SysEnv.imageLoader = ImageLoader.getInstance();
		
		/** 友盟更新 */
		UmengUpdateAgent.update(this);
		
		//设置点击通知的监听
        PushAgent.getInstance(this).setNotificationClickHandler(new NotificationClickHandler(this));

	}
	
	public static Context getContext() { 
	    return appContext;
	} 

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Cache folder "free/profileimage", resolved by StorageUtils for this app's context.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "free/profileimage");
		// Three download threads at lowered priority. The LIFO queue loads the most recently
		// requested images first. The memory cache holds 2*1024*1024 = 2,097,152 bytes. Disc cache
		// file names are MD5 hashes of the image URI. Downloads use a 5 s connect timeout and a 30
		// s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		// Must run before ImageLoader.getInstance() is used to display images; onCreate calls it
		// once, before storing the instance.
		ImageLoader.getInstance().init(config);
	}

	public static String getCurProcessName(Context context) {

		// Finds the running-process entry whose pid matches this process. If no entry matches, it
		// returns null, and onCreate then skips the RongIM setup.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}
	
	
}
