/*
 * Forwards a tap on the comment cancel view to the Builder's negative listener with
 * BUTTON_NEGATIVE, reading the dialog from the builder at click time.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class CommentCancelListener implements View.OnClickListener {
    
    final CommentDialog.Builder builder;
    
    CommentCancelListener(CommentDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
    }

}
