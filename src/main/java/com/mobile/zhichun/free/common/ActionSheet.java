package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mobile.zhichun.free.R;

/**
 * 底部弹出的操作选单, 全屏宽, 两个按钮; 通过 ActionSheetBuilder 建立.
 */
public class ActionSheet extends Dialog {

	public ActionSheet(Context context) {
		super(context, R.style.custom_dialog);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Texts and listeners are applied in create(); the builder keeps the sheet it created last.
	 */
	public static class ActionSheetBuilder {
		private Context context;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private ActionSheet dialog;

		public ActionSheetBuilder(Context context) {
			this.context = context;
		}

		public ActionSheetBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public ActionSheetBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public boolean isShowing() {
			return dialog != null && dialog.isShowing();
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		public ActionSheet create() {
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
			dialog = new ActionSheet(context);
			dialog.setCanceledOnTouchOutside(true);
			// 选单只有按钮
			layout.findViewById(R.id.title).setVisibility(View.GONE);
			layout.findViewById(R.id.message).setVisibility(View.GONE);
			bindButton((Button) layout.findViewById(R.id.positiveButton), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton((Button) layout.findViewById(R.id.negativeButton), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void bindButton(Button button, String text, DialogInterface.OnClickListener listener, int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			if (listener != null) {
				button.setOnClickListener(new DialogButtonListener(dialog, listener, which));
			}
		}
	}
}
