/*
 * Share dialog built through ShareDialogBuilder. Callers set button texts with listeners and an
 * optional message, then call create, which inflates share_first_step_layout around an editable
 * share field. ShareContentWatcher watches the typed text, and getContent reads it back.
 * SharePositiveClickListener and ShareNegativeClickListener pass button clicks on through the
 * builder's listener and dialog fields. isShowing and getContent rely on fields that only create
 * sets.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class ShareDialog extends Dialog {
	public ShareDialog(Context context) {
		super(context, R.style.custom_dialog);
	}

	public static class ShareDialogBuilder {
		/**
		 * Length at which ShareContentWatcher starts posting a toast event; this code does not
		 * itself limit input.
		 */
		static final int MAX_TEXT_LENGTH = 20;
		/**
		 * Package-private so ShareContentWatcher can read string resources through it.
		 */
		Context context;
		private String title, message, positiveText, negativeText;
		private EditText shareContent;
		private View contentView;
		private SpannableStringBuilder messageSpannable;
		/**
		 * Package-private so the share click listeners can read them at click time.
		 */
		DialogInterface.OnClickListener positiveListener, negativeListener;
		ShareDialog dialog;

		public ShareDialogBuilder(Context context) {
			this.context = context;
		}

		public boolean isShowing() {
			return dialog.isShowing();
		}

		public ShareDialogBuilder setMessage(SpannableStringBuilder message) {
			this.messageSpannable = message;
			return this;
		}

		public ShareDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public ShareDialogBuilder setMessage(int messageResId) {
			// Message, title and button resources must be plain text, because the CharSequence
			// from getText is cast to String.
			this.message = (String) context.getText(messageResId);
			return this;
		}

		public ShareDialogBuilder setTitle(int titleResId) {
			this.title = (String) context.getText(titleResId);
			return this;
		}

		public ShareDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ShareDialogBuilder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public ShareDialogBuilder setPositiveButton(int positiveButtonResId,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveButtonResId);
			this.positiveListener = listener;
			return this;
		}

		public ShareDialogBuilder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public ShareDialogBuilder setNegativeButton(int negativeButtonResId,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonResId);
			this.negativeListener = listener;
			return this;
		}

		public ShareDialogBuilder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		public void dismiss() {
			if (dialog != null)
				dialog.dismiss();
		}

		/**
		 * Returns the typed text without leading and trailing whitespace, so "  hi " gives "hi".
		 */
		public String getContent() {
			return shareContent.getText().toString().trim();
		}

		/**
		 * Each call creates a new dialog and content field and replaces the stored ones.
		 */
		public ShareDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new ShareDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.share_first_step_layout,
					null);
			shareContent = (EditText) layout.findViewById(R.id.share_content);

			shareContent.addTextChangedListener(new ShareContentWatcher(this));
			// A button with no text is hidden; a button with text but no listener shows and does
			// nothing when clicked.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new SharePositiveClickListener(this));
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new ShareNegativeClickListener(this));
				}
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			// Applied after the plain message, so a spannable message replaces it when both are
			// set.
			if (messageSpannable != null) {
				((TextView) layout.findViewById(R.id.message))
						.setText(messageSpannable);
			}
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
