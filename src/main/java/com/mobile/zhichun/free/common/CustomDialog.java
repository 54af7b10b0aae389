package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

/**
 * 通用提示框: 一段消息和至多两个按钮, 通过 Builder 建立.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.custom_dialog);
	}

	/**
	 * Collects the texts and listeners; create() builds a new dialog each call and keeps the last
	 * one, which dismiss() closes.
	 */
	public static class Builder {
		Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		CustomDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		/**
		 * A button without text is hidden; with text but no listener it is shown and does nothing.
		 */
		public CustomDialog create() {
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
			dialog = new CustomDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			TextView messageView = (TextView) layout.findViewById(R.id.message);
			if (message != null) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
			}
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new PositiveDialogClickListener(this));
				}
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new NegativeDialogClickListener(this));
				}
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
