/*
 * Builds a dialog pinned to the bottom of the screen with a title, a message, an optional extra
 * view and up to five labelled buttons. Callers chain Builder setters to store texts and
 * listeners, then call create(), which inflates the layout, hides each button whose text was never
 * set and wires the others through the package's button listener classes. Those listener classes
 * hold the Builder and read its listener and dialog fields when a button is clicked. create() must
 * therefore run before any click, before isShowing(), and before dismiss() can have any effect.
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

public class BottomDialog extends Dialog {
	/**
	 * Styles the window itself: bottom gravity, full width, height taken from the content, zero
	 * padding on the decor view so the layout reaches the screen edges, and the AnimBottom enter
	 * and exit animation.
	 */
	public BottomDialog(Context context) {
        super(context, R.style.custom_dialog);
        Window win=getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setWindowAnimations(R.style.AnimBottom);//设置窗口弹出动画 
        WindowManager.LayoutParams lp=win.getAttributes();
        lp.gravity=Gravity.BOTTOM;
        lp.width=WindowManager.LayoutParams.FILL_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }
	/**
	 * Holds texts and listeners until create(); a null title or message keeps the layout's own
	 * text, and a null button text hides that button.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private String cancelText;
		private String faceText;
		private String deleteText;
		private View customView;
		private SpannableStringBuilder styledMessage;
		OnClickListener positiveListener;
		OnClickListener negativeListener;
		OnClickListener cancelListener;
		OnClickListener faceListener;
		OnClickListener deleteListener;
		/**
		 * Set by create() and replaced on every call, so the button listeners, isShowing() and
		 * dismiss() all act on the most recently created dialog.
		 */
		BottomDialog dialog;
		public Builder(Context context) {
			this.context = context;
		}
		/**
		 * Reads dialog, which stays null until create() has run, so call this only after create().
		 */
		public boolean isShowing(){
			return dialog.isShowing();
		}
		public Builder setStyledMessage(SpannableStringBuilder styledText){
			this.styledMessage=styledText;
			return this;
		}
		public Builder setMessage(String message){
			this.message=message;
			return this;
		}
		/**
		 * Looks the text up through the builder's context; every resource-id setter below uses
		 * this same lookup.
		 */
		public Builder setMessage(int messageId){
			this.message=(String) context.getText(messageId);
			return this;
		}
		public Builder setTitle(int titleId){
			this.title=(String) context.getText(titleId);
			return this;
		}
		public Builder setTitle(String title){
			this.title=title;
			return this;
		}
		public Builder setCustomView(View v) {
			this.customView = v;
			return this;
		}
		public Builder setDeleteButton(int deleteId,OnClickListener listener){
			this.deleteText=(String) context.getText(deleteId);
			this.deleteListener=listener;
			return this;
		}
		public Builder setDeleteButton(String text,OnClickListener listener){
			this.deleteText=text;
			this.deleteListener=listener;
			return this;
		}
		public Builder setFaceButton(int faceId,OnClickListener listener){
			this.faceText=(String) context.getText(faceId);
			this.faceListener=listener;
			return this;
		}
		public Builder setFaceButton(String text,OnClickListener listener){
			this.faceText=text;
			this.faceListener=listener;
			return this;
		}
		public Builder setCancelButton(int cancelId,OnClickListener listener){
			this.cancelText=(String) context.getText(cancelId);
			this.cancelListener=listener;
			return this;
		}
		public Builder setCancelButton(String text,OnClickListener listener){
			this.cancelText=text;
			this.cancelListener=listener;
			return this;
		}
		public Builder setPositiveButton(int positiveId,OnClickListener listener){
			this.positiveText=(String) context.getText(positiveId);
			this.positiveListener=listener;
			return this;
		}
		public Builder setPositiveButton(String text,OnClickListener listener){
			this.positiveText=text;
			this.positiveListener=listener;
			return this;
		}
		public Builder setNegativeButton(int negativeId,OnClickListener listener){
			this.negativeText=(String) context.getText(negativeId);
			this.negativeListener=listener;
			return this;
		}
		public Builder setNegativeButton(String text,OnClickListener listener){
			this.negativeText=text;
			this.negativeListener=listener;
			return this;
		}
		/**
		 * Does nothing if create() has not been called yet.
		 */
		public void dismiss(){
			if(dialog!=null)dialog.dismiss();
		}
		public BottomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new BottomDialog(context);
			dialog.setCanceledOnTouchOutside(true);
			View layout= inflater.inflate(R.layout.post_pic_dialog_layout, null);
			TextView titleTextView = (TextView) layout.findViewById(R.id.title);
			if(title!=null)titleTextView.setText(title);
			// All five buttons follow the same rule: with no text the button is set to GONE and
			// takes no space; with text but no listener it is shown, and no click handler is
			// attached here.
			if(deleteText!=null){
				((Button)layout.findViewById(R.id.delete)).setText(deleteText);
				// The wrapper forwards the click to deleteListener and passes this builder's
				// dialog as the DialogInterface.
				if(deleteListener!=null)((Button)layout.findViewById(R.id.delete)).setOnClickListener(new DeleteButtonListener(this));
			}else{
				layout.findViewById(R.id.delete).setVisibility(View.GONE);
			}
			if(faceText!=null){
				((Button)layout.findViewById(R.id.face)).setText(faceText);
				if(faceListener!=null)((Button)layout.findViewById(R.id.face)).setOnClickListener(new FaceButtonListener(this));
			}else{
				layout.findViewById(R.id.face).setVisibility(View.GONE);
			}
			if(cancelText!=null){
				((Button)layout.findViewById(R.id.cancelButton)).setText(cancelText);
				if(cancelListener!=null)((Button)layout.findViewById(R.id.cancelButton)).setOnClickListener(new CancelButtonListener(this));
			}else{
				layout.findViewById(R.id.cancelButton).setVisibility(View.GONE);
			}
			if(positiveText!=null){
				((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if(positiveListener!=null)((Button)layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveButtonListener(this));
			}else{
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			if(negativeText!=null){
				((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if(negativeListener!=null)((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonListener(this));
			}else{
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			if(message!=null){
				((TextView)layout.findViewById(R.id.message)).setText(message);
			}
			// This check runs after the plain message, so when both are set the styled text is the
			// one shown.
			if(styledMessage!=null){
				((TextView)layout.findViewById(R.id.message)).setText(styledMessage);
			}
			// A custom view goes right below the message.
			if(customView!=null)((ViewGroup)layout).addView(customView,((ViewGroup)layout).indexOfChild(layout.findViewById(R.id.message))+1);
			// Content is set only after every child is in place; for example, if the message is
			// child 2 of the root, the custom view was inserted as child 3 and each later child
			// moved down by one index.
			dialog.setContentView(layout);
			return dialog;
		}
		
	}
	
}
