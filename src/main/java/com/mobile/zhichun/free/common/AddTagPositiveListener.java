/*
 * Forwards a tap on the add-tag ok view to the Builder's positive listener with BUTTON_POSITIVE,
 * reading the dialog from the builder at click time.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class AddTagPositiveListener implements View.OnClickListener {
    
    final AddTagDialog.Builder builder;
    
    AddTagPositiveListener(AddTagDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
    }

}
