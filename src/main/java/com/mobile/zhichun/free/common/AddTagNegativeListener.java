/*
 * Forwards a tap on the add-tag cancel view to the Builder's negative listener with
 * BUTTON_NEGATIVE, reading the dialog from the builder at click time.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class AddTagNegativeListener implements View.OnClickListener {
    
    final AddTagDialog.Builder builder;
    
    AddTagNegativeListener(AddTagDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
    }

}
