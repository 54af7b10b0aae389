package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.FreeMatch;

/**
 * 合拍好友的邀约框: 显示好友名字和他的备注, 两个按钮; 通过 ActionDialogBuilder 建立.
 */
public class ActionDialog extends Dialog {

	public ActionDialog(Context context) {
		super(context, R.style.custom_dialog);
	}

	public static class ActionDialogBuilder {
		private Context context;
		private FreeMatch match;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private ActionDialog dialog;

		public ActionDialogBuilder(Context context) {
			this.context = context;
		}

		public ActionDialogBuilder setMatch(FreeMatch match) {
			this.match = match;
			return this;
		}

		public ActionDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public ActionDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		public ActionDialog create() {
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
			dialog = new ActionDialog(context);
			dialog.setCanceledOnTouchOutside(true);
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			TextView messageView = (TextView) layout.findViewById(R.id.message);
			if (match != null && match.getAccount() != null) {
				titleView.setText(match.getAccount().getFriendName());
			} else {
				titleView.setVisibility(View.GONE);
			}
			if (match != null && !TextUtils.isEmpty(match.getRemark())) {
				messageView.setText(match.getRemark());
			} else {
				messageView.setVisibility(View.GONE);
			}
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
