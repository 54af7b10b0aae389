/*
 * Dialog button handler whose sole action is dismissing the dialog it belongs to, leaving the
 * contact list state as it was.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ContactListCancelListener implements DialogInterface.OnClickListener {

    final ContactListActivity activity;

    ContactListCancelListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
