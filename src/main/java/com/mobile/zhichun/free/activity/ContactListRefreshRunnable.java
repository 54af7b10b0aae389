/*
 * Dismisses the contact screen's loading dialog and passes a non-empty refreshed list to
 * matchContacts. A null or empty list only closes the dialog.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class ContactListRefreshRunnable implements Runnable {

    final ContactListActivity activity;
    final ArrayList list;

    ContactListRefreshRunnable(ContactListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();

        if (list != null && list.size() > 0) {
            activity.matchContacts(list);
        }
    }
}
