/*
 * Forwards a tap on the confirm dialog's positive button to the builder's positive listener with
 * BUTTON_POSITIVE; the dialog is read from the builder when clicked.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class AlertPositiveListener implements View.OnClickListener {
    
    final DialogHelpers.ConfirmDialogBuilder builder;
    
    AlertPositiveListener(DialogHelpers.ConfirmDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
    }

}
