/*
 * Delete-button handler for the edit dialog: it removes the tag view last tapped in the layout,
 * then closes the dialog.
 */
package com.mobile.zhichun.free.common.tag;

import android.content.DialogInterface;

class DeleteListener implements DialogInterface.OnClickListener {

    final CusTagLayout layout;

    DeleteListener(CusTagLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        layout.removeSelectedTag();
        dialogInterface.dismiss();
    }
}
