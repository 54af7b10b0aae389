/*
 * Builds a bottom-anchored dialog with up to three buttons (cancel, positive, negative), a message
 * and an optional extra view. The constructor pins the window to the bottom edge at full width.
 * The nested builder collects texts and listeners through chained setters. create inflates the
 * layout, hides buttons without text and hooks the rest to small wrapper listeners, which read the
 * builder's package-visible fields when clicked. create must run before isShowing, because the
 * dialog field is null until then.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class GenderDialog extends Dialog{

	public GenderDialog(Context context) {
		super(context, R.style.custom_dialog);

		Window window = getWindow();
		// Zero decor padding together with MATCH_PARENT width lets the content span the full
		// screen width without the window's default padding.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}

	public static class GenderDialogBuilder {

		private Context context;

		private String titleText;

		private String messageText;

		private SpannableStringBuilder spannableMessage;

		private String cancelText;

		private String positiveText;

		private String negativeText;

		/**
		 * Package-visible so the three GenderDialog click wrappers can read them when a button is
		 * pressed. A listener replaced after create is picked up if one was already set when
		 * create ran.
		 */
		OnClickListener cancelListener;
		OnClickListener positiveListener;
		OnClickListener negativeListener;

		private View customView;

		/**
		 * Null until create runs. The click wrappers pass it to the listeners as the
		 * DialogInterface.
		 */
		GenderDialog dialog;

		public GenderDialogBuilder(Context context) {
			this.context = context;
		}
		
		public boolean isShowing() {
			return this.dialog.isShowing();
		}

		public GenderDialogBuilder setSpannableMessage(SpannableStringBuilder spannableMessage) {
			this.spannableMessage = spannableMessage;

			return this;
		}

		public GenderDialogBuilder setMessage(String message) {
			this.messageText = message;

			return this;
		}

		public GenderDialogBuilder setMessageId(int messageId) {
			// The cast requires a plain string resource; a styled one comes back as another
			// CharSequence type and the cast throws.
			this.messageText = ((String) this.context.getText(messageId));

			return this;
		}

		public GenderDialogBuilder setTitleId(int titleId) {
			this.titleText = ((String) this.context.getText(titleId));

			return this;
		}

		public GenderDialogBuilder setTitle(String title) {
			this.titleText = title;

			return this;
		}

		public GenderDialogBuilder setCustomView(View customView) {
			this.customView = customView;

			return this;
		}

		public GenderDialogBuilder setCancelButtonId(int id, OnClickListener cancelListener) {
			this.cancelText = ((String) this.context.getText(id));
			this.cancelListener = cancelListener;

			return this;
		}

		public GenderDialogBuilder setCancelButton(String cancelText, OnClickListener cancelListener) {
			this.cancelText = cancelText;
			this.cancelListener = cancelListener;

			return this;
		}

		public GenderDialogBuilder setPositiveButtonId(int id, OnClickListener positiveListener) {
			this.positiveText = ((String) this.context.getText(id));
			this.positiveListener = positiveListener;

			return this;
		}

		public GenderDialogBuilder setPositiveButton(String positiveText, OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;

			return this;
		}

		public GenderDialogBuilder setNegativeButtonId(int id, OnClickListener negativeListener) {
			this.negativeText = ((String) this.context.getText(id));
			this.negativeListener = negativeListener;

			return this;
		}

		public GenderDialogBuilder setNegativeButton(String negativeText, OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;

			return this;
		}

		public void dismiss() {
			// Does nothing when create has not run yet.
			if (this.dialog != null)
				this.dialog.dismiss();
		}

		public GenderDialog create() {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.dialog = new GenderDialog(this.context);
			// Unlike the nickname dialog, a touch outside the window cancels this one.
			this.dialog.setCanceledOnTouchOutside(true);
			View layout = inflater.inflate(R.layout.gender_dialog_layout, null);
			
			TextView titleView = (TextView)layout.findViewById(R.id.title);
			
			// All three buttons follow one rule. Null text hides the button with GONE, text
			// without a listener shows it with no click handler, and text with a listener forwards
			// clicks to that listener along with the dialog.
			if (this.cancelText != null) {
				((Button) layout.findViewById(R.id.cancelButton)).setText(this.cancelText);
				if (this.cancelListener != null)
					((Button) layout.findViewById(R.id.cancelButton)).setOnClickListener(new GenderDialogCancelClickListener(this));
			} else {
				layout.findViewById(R.id.cancelButton).setVisibility(View.GONE);
			}
			
			if (this.positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(this.positiveText);
				if (this.positiveListener != null)
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new GenderDialogPositiveClickListener(this));
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (this.negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(this.negativeText);
				if (this.negativeListener != null)
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new GenderDialogNegativeClickListener(this));
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			if (this.messageText != null)
				((TextView) layout.findViewById(R.id.message)).setText(this.messageText);

			// Spannable text is applied after the plain message, so it replaces it when both are
			// set.
			if (this.spannableMessage != null) {
				((TextView) layout.findViewById(R.id.message)).setText(this.spannableMessage);
			}

			// A custom view goes right below the message.
			if (this.customView != null) {
				((ViewGroup) layout).addView(this.customView, ((ViewGroup) layout).indexOfChild(layout.findViewById(R.id.message)) + 1);
			}
			this.dialog.setContentView(layout);
			return this.dialog;
		}
	}
}
