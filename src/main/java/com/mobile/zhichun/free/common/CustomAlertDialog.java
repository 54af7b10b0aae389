package com.mobile.zhichun.free.common;

import android.content.Context;

/**
 * 确认框 (消息 + 确定/取消), 即 CustomDialog; 调用方用 CustomAlertDialog.Builder 建立.
 */
public class CustomAlertDialog extends CustomDialog {

	public CustomAlertDialog(Context context) {
		super(context);
	}

	public static class Builder extends CustomDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
