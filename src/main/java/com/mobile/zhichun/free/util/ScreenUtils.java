package com.mobile.zhichun.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.mobile.zhichun.free.R;

/**
 * Screen size, density and system bar heights, cached in static fields.
 */
public class ScreenUtils {
	private static DisplayMetrics displayMetrics;
	
	public static int getScreenWidth(Context context) {
		updateDisplayMetrics(context);
		return displayMetrics.widthPixels;
	}
	
	public static int getScreenHeight(Context context) {
		updateDisplayMetrics(context);
		return displayMetrics.heightPixels;
	}
	
	public static float getScreenDensity(Context context) {
		updateDisplayMetrics(context);
		return displayMetrics.density;
	}
	
	/**
	 * True when the screen that shows the view is finishing or being recreated. A pager that pages
	 * a view out detaches it too, so a view that must still hear its events while paged out leaves
	 * the event bus only then. The nearest view with an Activity context decides.
	 */
	public static boolean hostClosing(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getContext() instanceof Activity) {
				Activity activity = (Activity) v.getContext();
				return activity.isFinishing() || activity.isChangingConfigurations();
			}
		}
		return false;
	}

	private static void updateDisplayMetrics(Context context) {
		// Metrics are fetched again whenever the cached width exceeds the height, so a landscape
		// reading is never kept.
		if (displayMetrics == null ||
    	        displayMetrics.widthPixels > displayMetrics.heightPixels) {
    		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    		displayMetrics = new DisplayMetrics();
    		wm.getDefaultDisplay().getMetrics(displayMetrics);
    	}
	}
	
	private static int statusBarHeight;
	public static int getStatusBarHeight(Context context) {
		// Cached after the first positive value; a zero result is looked up again on the next
		// call.
		if (statusBarHeight <= 0) {
			Resources resources = context.getResources();
			int resId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
			int id = R.dimen.status_bar_height;
			// Prefers the platform's own dimen and falls back to the app resource when the
			// platform has none.
			if (resId > 0) {
				id = resId;
			}
			statusBarHeight = resources.getDimensionPixelSize(id);
		}
		return statusBarHeight;
	}
	
	private static int navigationBarHeight;
	public static int getNavigationBarHeight(Context context) {
		// Same lookup and caching as the status bar height; the app's fallback dimen is used when
		// the platform id is missing.
		if (navigationBarHeight <= 0) {
			Resources resources = context.getResources();
			int resId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
			int id = R.dimen.navigation_bar_height;
			if (resId > 0) {
				id = resId;
			}
			navigationBarHeight = resources.getDimensionPixelSize(id);
		}
		return navigationBarHeight;
	}
}
