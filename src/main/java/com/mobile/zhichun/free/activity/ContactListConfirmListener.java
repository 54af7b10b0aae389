/*
 * On confirm, shows the loading dialog. It then either uploads only the new relations from
 * contacts already loaded, or starts reading phone contacts when none are loaded yet.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class ContactListConfirmListener implements DialogInterface.OnClickListener {

    final ContactListActivity activity;

    ContactListConfirmListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadingDialog.show();

        // Null and empty both count as not loaded.
        if (activity.allRelations != null && activity.allRelations.size() > 0) {
            activity.uploadRelations(activity.filterNewRelations(activity.allRelations));
        } else {
            activity.queryPhoneContacts();
        }

        dialog.dismiss();
    }
}
