/*
 * Rejects clicks that come too soon after the last accepted one, keeping a single static timestamp
 * shared by every caller.
 */
package com.mobile.zhichun.free.util;

import android.os.SystemClock;

/**
 * 用于适当的降低视图按钮点击的频次
 *
 */
public class ClickThrottle {
	private ClickThrottle() {
	}

	private static final long minClickInterval = 2000;
	private static long lastClickTime = 0;

	/**
	 * 判断是否在快速连续点击一个视图，默认时间间隔为2.0s
	 */
	public static boolean isFastClick() {
		boolean result = false;
		long thisClickTime = SystemClock.elapsedRealtime();
		if (thisClickTime - lastClickTime < minClickInterval) {
			result = true;
		} else {
			// Only accepted clicks move the window: clicks at 10000, 11500 and 12100 ms return
			// false, true, false.
			lastClickTime = thisClickTime;
		}
		return result;
	}
}
