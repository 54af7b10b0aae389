/*
 * Shows a full-width dialog pinned to the bottom of the screen, with four text fields that edit an
 * ImgTag's name, address, price and item. A Builder gathers the button texts, the button
 * listeners, an optional ImgTag to prefill and an optional extra view. create() inflates the
 * layout, fills the fields and wires the buttons through AddTagPositiveListener and
 * AddTagNegativeListener, which hand the built dialog to the caller's listener. collectTag() then
 * reads the fields back into the tag, so it and isShowing() depend on create() having run first.
 */
package com.mobile.zhichun.free.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.mobile.zhichun.free.model.ImgTag;

public class AddTagDialog extends Dialog {

    /**
     * Zero decor padding and MATCH_PARENT width let the content span the screen edge to edge, and
     * the soft-input flags open the keyboard when the dialog shows and resize the window so the
     * fields stay above it.
     */
    public AddTagDialog(Context context) {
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
     * Mutable builder whose dialog, positiveListener and negativeListener fields are
     * package-visible so the button listener classes can read them at click time.
     */
    public static class Builder {
        
        private Context context;
        private String positiveText;
        private String negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        AddTagDialog dialog;
        
        private View customView;
        
        private EditText nameEdit;
        private EditText circleEdit;
        private EditText priceEdit;
        private EditText productEdit;
        
        /**
         * Tag used to prefill the fields in create() and filled by collectTag(); it stays null
         * until setTag() or collectTag() sets it.
         */
        private ImgTag tag;
        
        public Builder(Context context) {
            this.context = context;
        }
        
        public boolean isShowing() {
            return dialog.isShowing();
        }
        
        public Builder setCustomView(View customView) {
            this.customView = customView;
            
            return this;
        }
        
        public void setTag(ImgTag tag) {
            this.tag = tag;
        }
        
        /**
         * Trims each field and writes it to the tag, storing null for blank input so that a
         * cleared field also clears the old value. For example, "  12 " becomes "12" while "   "
         * becomes null. It writes into the same ImgTag given to setTag(), or into a new one if
         * none was given.
         */
        public ImgTag collectTag() {
            if (tag == null)
                tag = new ImgTag();
            String name = nameEdit.getText().toString().trim();
            String circle = circleEdit.getText().toString().trim();
            String price = priceEdit.getText().toString().trim();
            String item = productEdit.getText().toString().trim();
            
            if (!TextUtils.isEmpty(name)) {
                tag.setName(name);
            } else {
                tag.setName(null);
            }
            
            if (!TextUtils.isEmpty(circle)) {
                tag.setAddress(circle);
            } else {
                tag.setAddress(null);
            }
            
            if (!TextUtils.isEmpty(price)) {
                tag.setPrice(price);
            } else {
                tag.setPrice(null);
            }
            
            if (!TextUtils.isEmpty(item)) {
                tag.setItem(item);
            } else {
                tag.setItem(null);
            }
            
            return tag;
        }

        /**
         * Reads the text from a string resource; the CharSequence from getText is cast to String,
         * which holds for plain string resources.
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
         * Builds a fresh dialog on each call and replaces the dialog field, so the button
         * listeners, which read that field on click, always act on the latest one. The custom view
         * is added to the inflated root, so that root must be a ViewGroup.
         */
        public AddTagDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            dialog = new AddTagDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.add_tag_dialog_layout, null);
            
            nameEdit = (EditText) layout.findViewById(R.id.shop_name);
            circleEdit = (EditText) layout.findViewById(R.id.shop_circle);
            priceEdit = (EditText) layout.findViewById(R.id.shop_price);
            productEdit = (EditText) layout.findViewById(R.id.shop_product);
            
            // Prefills only non-empty values; otherwise the field keeps the layout's own text.
            if (tag != null) {
                String name = tag.getName();
                String circle = tag.getAddress();
                String price = tag.getPrice();
                String item = tag.getItem();
                if (!TextUtils.isEmpty(name)) {
                    nameEdit.setText(name);
                }
                if (!TextUtils.isEmpty(circle)) {
                    circleEdit.setText(circle);
                }
                if (!TextUtils.isEmpty(price)) {
                    priceEdit.setText(price);
                }
                if (!TextUtils.isEmpty(item)) {
                    productEdit.setText(item);
                }
            }
            
            // A null text hides the button; text with no listener shows the button but attaches no
            // click handler from here.
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.ok)).setText(positiveText);
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.ok)).setOnClickListener(new AddTagPositiveListener(this));
                }
            }
            else {
                layout.findViewById(R.id.ok).setVisibility(View.GONE);
            }
            
            // The cancel button follows the same rule as the ok button.
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.cancel)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.cancel)).setOnClickListener(new AddTagNegativeListener(this));
                }
            }
            else {
                layout.findViewById(R.id.cancel).setVisibility(View.GONE);
            }
            
            // A custom view goes right below the fields.
            if (customView != null) {
                ((ViewGroup) layout).addView(customView, ((ViewGroup) layout).indexOfChild(layout.findViewById(R.id.shop_product)) + 1);
            }
            dialog.setContentView(layout);
            
            return dialog;
        }
        
    }
}
