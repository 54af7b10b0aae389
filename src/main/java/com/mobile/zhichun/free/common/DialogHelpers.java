/*
 * Builds a general confirm dialog from dialog_layout with an optional message, up to two buttons
 * and an optional extra view. ConfirmDialogBuilder collects these values, and create() inflates
 * the layout, applies them and wires the buttons through AlertPositiveListener and
 * AlertNegativeListener. Those listeners pass the built dialog and the button id to the caller's
 * listeners. Unlike the comment and tag dialogs, the constructor here sets no window gravity, size
 * or keyboard mode.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class DialogHelpers extends Dialog {

    public DialogHelpers(Context context) {
        super(context, R.style.custom_dialog);
    }
    
    /**
     * Its dialog and listener fields are package-visible so the Alert listener classes can read
     * them when a button is tapped.
     */
    public static class ConfirmDialogBuilder {
        
        private Context context;
        private String positiveText;
        private String negativeText;
        private String title;
        private String message;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogHelpers dialog;
        
        /**
         * title is stored but never applied by create().
         */
        private SpannableStringBuilder messageSpan;
        private View customView;
        
        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }
        
        /**
         * Reads the dialog set by create(), so it belongs after create() has run.
         */
        public boolean isShowing() {
            return dialog.isShowing();
        }

        public ConfirmDialogBuilder setMessage(SpannableStringBuilder message) {
            this.messageSpan = message;
            
            return this;
        }
        
        /**
         * The String and resource overloads share one field, so whichever is called last wins.
         */
        public ConfirmDialogBuilder setMessage(String message) {
            this.message = message;
            
            return this;
        }
        
        /**
         * Resource text is cast from CharSequence to String, which holds for plain string
         * resources.
         */
        public ConfirmDialogBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            
            return this;
        }
        
        public ConfirmDialogBuilder setTitle(int rTitle) {
            this.title = (String) context.getText(rTitle);
            
            return this;
        }
        
        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            
            return this;
        }
        
        public ConfirmDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(int resText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(resText);
            this.positiveListener = listener;
            
            return this;
        }
        
        public ConfirmDialogBuilder setPositiveButton(String resText, DialogInterface.OnClickListener listener) {
            this.positiveText = resText;
            this.positiveListener = listener;
            
            return this;
        }
        
        public ConfirmDialogBuilder setNegativeButton(int resText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(resText);
            this.negativeListener =listener;
                
            return this;
        }
        
        public ConfirmDialogBuilder setNegativeButton(String resText, DialogInterface.OnClickListener listener) {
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
         * Each call builds a new dialog and replaces the dialog field; the button listeners read
         * that field on each tap, so they act on the latest dialog.
         */
        public DialogHelpers create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            dialog = new DialogHelpers(context);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_layout, null);
            
            TextView titleView = (TextView) layout.findViewById(R.id.title);
            
            // A null text hides the button; text with no listener shows the button but attaches no
            // click handler.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new AlertPositiveListener(this));
                }
            }
            else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            
            // The negative button follows the same rule as the positive button.
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new AlertNegativeListener(this));
                }
            }
            else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            
            // The plain message is set first and the span after it, so when both are given the
            // span is what shows; for example, setMessage("a") plus a span displays the span's
            // text.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            
            if (messageSpan != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(messageSpan);
            }
            
            // A custom view goes right below the message.
            if (customView != null) {
                ((ViewGroup) layout).addView(customView, ((ViewGroup) layout).indexOfChild(layout.findViewById(R.id.message)) + 1);
            }
            // The root must be a ViewGroup for the custom view to be inserted after the message
            // view.
            dialog.setContentView(layout);
            
            return dialog;
        }
        
    }

}
