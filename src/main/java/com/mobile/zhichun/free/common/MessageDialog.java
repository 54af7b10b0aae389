/*
 * Builds a bottom-anchored, full-width dialog that shows a message with optional positive and
 * negative buttons and an extra view. The constructor sets the window placement and animation. The
 * builder gathers settings through chained setters, then create inflates free_dialog_layout,
 * attaches an optional click listener to the message text, and connects the buttons through
 * wrappers. On each click, those wrappers read the builder's package-visible listener and dialog
 * fields. isShowing needs create to have run first.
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

public class MessageDialog extends Dialog{

	public MessageDialog(Context context) {
		super(context, R.style.custom_dialog);

		Window window = getWindow();
		// Zero decor padding and MATCH_PARENT width let the content span the whole screen width,
		// with the window at the bottom and only as tall as its content.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}

	public static class MessageDialogBuilder {

		private TextView messageView;

		private Context context;

		private String messageText;

		private SpannableStringBuilder spannableMessage;

		private String positiveText;

		private String negativeText;

		/**
		 * Read by MessageDialogPositiveClickListener on every click, so replacing it after create
		 * works only if a listener was present when create ran.
		 */
		OnClickListener positiveListener;

		OnClickListener negativeListener;

		private View customView;

		/**
		 * Set by create; the wrappers hand it to the listeners as the DialogInterface.
		 */
		MessageDialog dialog;

		private View.OnClickListener messageClickListener;

		public MessageDialogBuilder(Context context) {
			this.context = context;
		}
		
		public boolean isShowing() {
			return this.dialog.isShowing();
		}

		public MessageDialogBuilder setSpannableMessage(SpannableStringBuilder spannableMessage) {
			this.spannableMessage = spannableMessage;

			return this;
		}

		public MessageDialogBuilder setMessage(String message) {
			this.messageText = message;

			return this;
		}

		public MessageDialogBuilder setMessageId(int messageId) {
			// The cast requires a plain string resource; a styled one comes back as a different
			// CharSequence and the cast throws.
			this.messageText = ((String) this.context.getText(messageId));

			return this;
		}
		
		public MessageDialogBuilder setMessageClickListener(View.OnClickListener l) {
			this.messageClickListener = l;
			
			return this;
		}

		public MessageDialogBuilder setCustomView(View customView) {
			this.customView = customView;

			return this;
		}

		public MessageDialogBuilder setPositiveButtonId(int id, OnClickListener positiveListener) {
			this.positiveText = ((String) this.context.getText(id));
			this.positiveListener = positiveListener;

			return this;
		}

		public MessageDialogBuilder setPositiveButton(String positiveText, OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;

			return this;
		}

		public MessageDialogBuilder setNegativeButtonId(int id, OnClickListener negativeListener) {
			this.negativeText = ((String) this.context.getText(id));
			this.negativeListener = negativeListener;

			return this;
		}

		public MessageDialogBuilder setNegativeButton(String negativeText, OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;

			return this;
		}

		public void dismiss() {
			if (this.dialog != null)
				this.dialog.dismiss();
		}

		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.dialog = new MessageDialog(this.context);
			// Touching outside the window cancels the dialog.
			this.dialog.setCanceledOnTouchOutside(true);
			View layout = inflater.inflate(R.layout.free_dialog_layout, null);
			
			messageView = (TextView)layout.findViewById(R.id.message);
			if(this.messageClickListener != null) {
				// Set only when one was provided, so otherwise the message text does not react to
				// taps.
				messageView.setOnClickListener(this.messageClickListener);
			}
			
			// Null text hides a button; text without a listener shows it with no click handler.
			if (this.positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(this.positiveText);
				if (this.positiveListener != null)
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new MessageDialogPositiveClickListener(this));
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (this.negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(this.negativeText);
				if (this.negativeListener != null)
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new MessageDialogNegativeClickListener(this));
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			if (this.messageText != null)
				((TextView) layout.findViewById(R.id.message)).setText(this.messageText);

			// Applied after the plain message, so spannable text wins when both are set.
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
