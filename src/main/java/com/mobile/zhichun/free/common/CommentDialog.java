/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a single text box for a
 * comment and send and cancel buttons. The Builder stores the button texts, the listeners, an
 * optional reply name and an optional extra view. create() inflates the layout and wires the
 * buttons through CommentSendListener and CommentCancelListener, which pass the built dialog to
 * the caller's listeners. getContent() and isShowing() read the view and the dialog that create()
 * sets, so they belong after it.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class CommentDialog extends Dialog {

    /**
     * Zero decor padding and MATCH_PARENT width let the window span the screen, and the soft-input
     * flags show the keyboard on open and resize the window so the text box stays visible.
     */
    public CommentDialog(Context context) {
        super(context, R.style.custom_dialog);
        
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AnimBottom);
        LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = LayoutParams.MATCH_PARENT;
        attr.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    
    /**
     * The listener and dialog fields are package-visible because the send and cancel listener
     * classes read them when clicked.
     */
    public static class Builder {
        
        private Context context;
        private String positiveText;
        private String negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        CommentDialog dialog;
        
        /**
         * message is stored but never used by create().
         */
        private SpannableStringBuilder message;
        private View customView;
        
        private EditText contentEdit;
        
        private String replyName;
        
        public Builder(Context context) {
            this.context = context;
        }
        
        public boolean isShowing() {
            return dialog.isShowing();
        }
        
        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }
        
        /**
         * Returns the text exactly as typed, without trimming, so an empty or all-space comment
         * comes back as it is.
         */
        public String getContent() {
            return contentEdit.getText().toString();
        }

        public Builder setMessage(SpannableStringBuilder message) {
            this.message = message;
            
            return this;
        }
        
        public Builder setCustomView(View customView) {
            this.customView = customView;
            
            return this;
        }

        /**
         * Takes the text from a string resource; getText's result is cast to String, which holds
         * for plain string resources.
         */
        public Builder setPositiveButton(int resText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(resText);
            this.positiveListener = listener;
            
            return this;
        }
        
        public Builder setPositiveButton(String resText, DialogInterface.OnClickListener listener) {
            this.positiveText = resText;
            this.positiveListener = listener;
            
            return this;
        }
        
        public Builder setNegativeButton(int resText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(resText);
            this.negativeListener =listener;
                
            return this;
        }
        
        public Builder setNegativeButton(String resText, DialogInterface.OnClickListener listener) {
            this.negativeText = resText;
            this.negativeListener = listener;
            
            return this;
        }
        
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        
        /**
         * Each call makes a new dialog and replaces the dialog field, and the click listeners read
         * that field when tapped, so they act on the latest dialog.
         */
        public CommentDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            dialog = new CommentDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.comment_dialog_layout, null);
            
            contentEdit = (EditText) layout.findViewById(R.id.content);
            // A non-empty reply name becomes the hint; for example, replyName "abc" gives the hint
            // "@abc". Otherwise the layout's own hint stays.
            if (!TextUtils.isEmpty(replyName)) {
                contentEdit.setHint("@" + replyName);
            }
            
            // A null text hides the button; text without a listener shows the button with no click
            // handler from here.
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.send)).setText(positiveText);
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.send)).setOnClickListener(new CommentSendListener(this));
                }
            }
            else {
                layout.findViewById(R.id.send).setVisibility(View.GONE);
            }
            
            // The cancel button follows the same rule as the send button.
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.cancel)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.cancel)).setOnClickListener(new CommentCancelListener(this));
                }
            }
            else {
                layout.findViewById(R.id.cancel).setVisibility(View.GONE);
            }
            
            // A custom view goes right below the text box.
            if (customView != null) {
                ((ViewGroup) layout).addView(customView, ((ViewGroup) layout).indexOfChild(layout.findViewById(R.id.content)) + 1);
            }
            dialog.setContentView(layout);
            
            return dialog;
        }
        
    }
}
