/*
 * Forwards a tap on the send view to the Builder's positive listener with BUTTON_POSITIVE; the
 * dialog is read from the builder at click time.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class CommentSendListener implements View.OnClickListener {
    
    final CommentDialog.Builder builder;
    
    CommentSendListener(CommentDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
    }

}
