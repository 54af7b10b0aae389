/*
 * Keeps a process-wide list of activities in the order they were added, so the last one can be
 * looked up and all of them finished together. Activities go in through addActivity and come out
 * through removeActivity; add, remove, top lookup and finishAll lock on the list itself. The class
 * also reports whether this app's task is in front and can kill the process.
 */
package com.mobile.zhichun.free.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
	
	@SuppressWarnings("unused")
    private static final String TAG = ActivityStack.class.getSimpleName();
	private static ArrayList<Activity> activities = new ArrayList<Activity>();
	/**
	 * Set to true by the first add that finds the list empty; nothing here sets it back to false.
	 */
	private static boolean firstActivityAdded = false;
	
	
	/**
	 * 弹出Activity
	 */
	public static void removeActivity(Activity activity){
	    synchronized (activities) {
	        activities.remove(activity);
	    }
	}
	/**
	 * 推入Activity
	 */
	public static void addActivity(Activity activity){
	    synchronized (activities) {
	        if (firstActivityAdded == false) {
	            if (activities.isEmpty()) {
	                firstActivityAdded = true;
	            }
	        }
	        activities.add(activity);
	    }
	}
	
	/**
	 * The activity added last and not yet removed, or null.
	 */
	public static Activity getTopActivity() {
		synchronized (activities) {
			return activities.isEmpty() ? null : activities.get(activities.size() - 1);
		}
	}

	/**
	 * 取当前Activity的数量
	 */
	public static int getActivityCount(){
		return activities.size();
	}

	/**
	 * 关闭所有Activity
	 */
	public static void finishAll(){
		synchronized (activities) {
			// Each activity is only asked to finish here; entries leave the list only through
			// removeActivity.
			for(Activity act : activities){
				act.finish();
			}
		}
	}
	/**
	 * 强制杀进程
	 */
	public static void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	 /**
     * 判断程序是否运行在前台
     */
    public static boolean isAppForeground() {

        Context context = AppContext.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInForeground = false;

        // Only the most recent task is requested; the app counts as foreground when that task's
        // top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> appProcesses = am.getRunningTasks(1);
        if (appProcesses != null && !appProcesses.isEmpty()) {
            ActivityManager.RunningTaskInfo info = appProcesses.get(0);
            isInForeground = context.getPackageName().equals(info.topActivity.getPackageName());
        }
        return isInForeground;
    }
	
}
