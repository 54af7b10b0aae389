package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.mobile.zhichun.free.R;

/**
 * 日期和时间选择框; 通过 AlertDialogBuilder 建立, 选中的值也从 builder 读取.
 */
public class DialogHolder extends Dialog {

	public DialogHolder(Context context) {
		super(context, R.style.custom_dialog);
	}

	/**
	 * The pickers start at the current date and time. The getters read the pickers of the dialog
	 * created last, so they are valid only after create().
	 */
	public static class AlertDialogBuilder {
		private Context context;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private DialogHolder dialog;
		private DatePicker datePicker;
		private TimePicker timePicker;

		public AlertDialogBuilder(Context context) {
			this.context = context;
		}

		public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public int getYear() {
			return datePicker.getYear();
		}

		/** 1 to 12. */
		public int getMonth() {
			return datePicker.getMonth() + 1;
		}

		public int getDay() {
			return datePicker.getDayOfMonth();
		}

		/** 0 to 23. */
		@SuppressWarnings("deprecation")
		public int getHour() {
			return timePicker.getCurrentHour();
		}

		@SuppressWarnings("deprecation")
		public int getMinute() {
			return timePicker.getCurrentMinute();
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		public DialogHolder create() {
			View layout = LayoutInflater.from(context).inflate(R.layout.time_pick_layout, null);
			dialog = new DialogHolder(context);
			dialog.setCanceledOnTouchOutside(false);
			datePicker = (DatePicker) layout.findViewById(R.id.date);
			timePicker = (TimePicker) layout.findViewById(R.id.time);
			timePicker.setIs24HourView(Boolean.TRUE);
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
