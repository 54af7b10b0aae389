/*
 * Builds a dialog in which the user types a nickname. The nested builder collects texts, listeners
 * and an optional extra view through chained setters. create then inflates the layout, wires the
 * nickname field to a NicknameTextWatcher and the two buttons to small View click wrappers, and
 * returns the dialog. The watcher and wrappers read the builder's package-visible fields (context,
 * dialog, the listeners) while the dialog is up, so create must run before isShowing or
 * getNickname.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class EditNicknameDialog extends Dialog{

	public EditNicknameDialog(Context context) {
		super(context, R.style.custom_dialog);

		// Opens the soft keyboard with the dialog and resizes the window so the input field and
		// buttons stay above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public static class EditNicknameDialogBuilder {

		/**
		 * NicknameTextWatcher's limit.
		 */
		static final int MAX_LENGTH = 30;
		
		private EditText nicknameEdit;

		Context context;

		private String title;

		private String message;

		private SpannableStringBuilder spannableMessage;

		private String hint;

		private String positiveText;

		private String negativeText;

		/**
		 * Read at click time by EditNicknamePositiveClickListener, so replacing it after create
		 * still takes effect, provided a listener was already set when create ran.
		 */
		OnClickListener positiveListener;

		OnClickListener negativeListener;

		private View customView;

		/**
		 * Null until create runs, so isShowing throws if called first, while dismiss checks for
		 * null instead.
		 */
		EditNicknameDialog dialog;

		public EditNicknameDialogBuilder(Context context) {
			this.context = context;
		}
		
		public boolean isShowing() {
			return this.dialog.isShowing();
		}

		public EditNicknameDialogBuilder setSpannableMessage(SpannableStringBuilder spannableMessage) {
			this.spannableMessage = spannableMessage;

			return this;
		}

		public EditNicknameDialogBuilder setMessage(String message) {
			this.message = message;

			return this;
		}
		
		public EditNicknameDialogBuilder setHint(String hint) {
			this.hint = hint;
			
			return this;
		}

		public EditNicknameDialogBuilder setMessageId(int messageId) {
			// The cast requires a plain string resource; a styled resource comes back as a
			// non-String CharSequence and the cast throws.
			this.message = ((String) this.context.getText(messageId));

			return this;
		}

		public EditNicknameDialogBuilder setTitleId(int titleId) {
			this.title = ((String) this.context.getText(titleId));

			return this;
		}

		public EditNicknameDialogBuilder setTitle(String title) {
			this.title = title;

			return this;
		}

		public EditNicknameDialogBuilder setCustomView(View customView) {
			this.customView = customView;

			return this;
		}

		public EditNicknameDialogBuilder setPositiveButtonId(int id, OnClickListener positiveListener) {
			this.positiveText = ((String) this.context.getText(id));
			this.positiveListener = positiveListener;

			return this;
		}

		public EditNicknameDialogBuilder setPositiveButton(String positiveText, OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;

			return this;
		}

		public EditNicknameDialogBuilder setNegativeButtonId(int id, OnClickListener negativeListener) {
			this.negativeText = ((String) this.context.getText(id));
			this.negativeListener = negativeListener;

			return this;
		}

		public EditNicknameDialogBuilder setNegativeButton(String negativeText, OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;

			return this;
		}

		public void dismiss() {
			if (this.dialog != null)
				this.dialog.dismiss();
		}
		
		/**
		 * Returns the typed text with leading and trailing whitespace removed, so "  Tom " gives
		 * "Tom". Only valid after create has set nicknameEdit.
		 */
		public String getNickname() {
			return nicknameEdit.getText().toString().trim();
		}

		public EditNicknameDialog create() {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.dialog = new EditNicknameDialog(this.context);
			// The dialog can't be closed by touching outside it, only through its buttons or the
			// back key.
			this.dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.edit_nickname_dialog, null);
			
			nicknameEdit = (EditText)layout.findViewById(R.id.nickname);
			if(!TextUtils.isEmpty(hint)) {
				nicknameEdit.setHint(hint);
			}
			// The watcher checks every change against MAX_LENGTH and reports by toast, but it does
			// not shorten the text.
			nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
			
			// A button shows only if its text was set. With text but no listener it appears but
			// has no click handler; otherwise its wrapper forwards clicks with the dialog and a
			// button constant.
			if (this.positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(this.positiveText);
				if (this.positiveListener != null)
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new EditNicknamePositiveClickListener(this));
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (this.negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(this.negativeText);
				if (this.negativeListener != null)
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new EditNicknameNegativeClickListener(this));
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			
			// When both a plain and a spannable message are set, the spannable one wins because it
			// is applied second.
			if (this.message != null)
				((TextView) layout.findViewById(R.id.message)).setText(this.message);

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
