package com.mobile.zhichun.free.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtil {

	/**
	 * 把文字放到系统剪贴板
	 */
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText("free", text));
		}
	}
}
