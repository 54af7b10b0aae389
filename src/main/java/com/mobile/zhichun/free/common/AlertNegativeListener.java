/*
 * Forwards a tap on the confirm dialog's negative button to the builder's negative listener with
 * BUTTON_NEGATIVE; the dialog is read from the builder when clicked.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class AlertNegativeListener implements View.OnClickListener {
    
    final DialogHelpers.ConfirmDialogBuilder builder;
    
    AlertNegativeListener(DialogHelpers.ConfirmDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
    }

}
