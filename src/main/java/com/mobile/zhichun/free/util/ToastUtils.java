/*
 * Static helpers that show a short or long Toast with the given text on the given context.
 */
package com.mobile.zhichun.free.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 短时间显示Toast
	 */
	public static void showShortToast(Context mContext, String content) {
		Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLongToast(Context ctx, String content) {
		Toast.makeText(ctx, content, Toast.LENGTH_LONG).show();
	}

}
