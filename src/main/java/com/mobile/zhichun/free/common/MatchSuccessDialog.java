/*
 * Dialog shown for a successful match and built through MatchSuccessDialogBuilder. Callers set a
 * FreeMatch and button texts with listeners, then call create. It inflates match_suc_dialog_layout
 * and fills in the friend's name, a tag line and the head image. Button clicks go through
 * MatchPositiveClickListener and MatchNegativeClickListener, which read the builder's listener and
 * dialog fields at click time. The builder keeps the last created dialog, so isShowing and dismiss
 * act on that one.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

import java.util.ArrayList;

public class MatchSuccessDialog extends Dialog {

	public MatchSuccessDialog(Context context) {
		super(context, R.style.custom_dialog);
	}

	public static class MatchSuccessDialogBuilder {

		private Context context;
		private String positiveText, negativeText;
		private View contentView;
		private SpannableStringBuilder messageSpannable;
		/**
		 * Package-private so the match click listener classes can read them.
		 */
		DialogInterface.OnClickListener positiveListener, negativeListener;
		private ImageView headImage;
		private TextView nameView;
		private TextView tagView;
		private FreeMatch match;
		/**
		 * Set by create; isShowing needs create to have run first, while dismiss accepts a null
		 * dialog.
		 */
		MatchSuccessDialog dialog;

		public MatchSuccessDialogBuilder(Context context) {
			this.context = context;
		}

		public boolean isShowing() {
			return dialog.isShowing();
		}

		public MatchSuccessDialogBuilder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public MatchSuccessDialogBuilder setMatch(FreeMatch match) {
			this.match = match;
			return this;
		}

		public MatchSuccessDialogBuilder setPositiveButton(
				int positiveButtonResId, OnClickListener listener) {
			// The resource must be plain text, because the CharSequence from getText is cast to
			// String; the same holds for the negative button resource.
			this.positiveText = (String) context.getText(positiveButtonResId);
			this.positiveListener = listener;
			return this;
		}

		public MatchSuccessDialogBuilder setPositiveButton(
				String positiveButtonText, OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public MatchSuccessDialogBuilder setNegativeButton(
				int negativeButtonResId, OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonResId);
			this.negativeListener = listener;
			return this;
		}

		public MatchSuccessDialogBuilder setNegativeButton(
				String negativeButtonText, OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		public void dismiss() {
			if (dialog != null)
				dialog.dismiss();
		}

		/**
		 * Each call builds a new dialog and replaces the stored one; setMatch must come first,
		 * because the match and its account are read without null checks.
		 */
		public MatchSuccessDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new MatchSuccessDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.match_suc_dialog_layout,
					null);
			headImage = (ImageView) layout.findViewById(R.id.headimg);
			nameView = (TextView) layout.findViewById(R.id.name);
			tagView = (TextView) layout.findViewById(R.id.tag);

			nameView.setText(match.getAccount().getFriendName());
			StringBuilder tag = new StringBuilder();
			String remark = match.getRemark();
			// A non-empty remark wins. Otherwise the shared tag names are joined with a space
			// after each, so tags a and b give "a b ", and no tags give an empty line.
			if (TextUtils.isEmpty(remark)) {
				// getSameTags must return an ArrayList or null, because of this cast.
				ArrayList<Tag> tags = (ArrayList<Tag>) match.getSameTags();
				if(tags!=null&&tags.size()>0){
					for (Tag t : tags) {
						tag.append(t.getTagName()).append(" ");
					}
				}
				tagView.setText(tag.toString());
			}else{
				tagView.setText(remark);
			}
			
			// A non-empty head image URL goes through urlFormat with "100x100" before loading; an
			// empty one falls back to the def_headimg drawable.
			if (!StringUtils.isEmpty(match.getAccount().getHeadImg())) {
				SysEnv.imageLoader.displayImage(
						StringUtils.urlFormat(match.getAccount().getHeadImg(),
								"100x100"), headImage,
						SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
			} else {
				headImage.setImageDrawable(context.getResources().getDrawable(
						R.drawable.def_headimg));
			}
			// A button with no text is hidden; a button with text but no listener stays visible
			// and has no click handler.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new MatchPositiveClickListener(
									this));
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
							.setOnClickListener(new MatchNegativeClickListener(
									this));
				}
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
