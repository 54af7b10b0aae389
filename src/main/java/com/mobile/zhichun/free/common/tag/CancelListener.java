/*
 * Negative-button handler for the add dialog; it only dismisses the dialog and leaves the layout
 * unchanged.
 */
package com.mobile.zhichun.free.common.tag;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final CusTagLayout layout;

    CancelListener(CusTagLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
