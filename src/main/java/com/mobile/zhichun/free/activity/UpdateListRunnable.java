/*
 * Replaces the activity list screen's data with a newly loaded list after closing the loading
 * dialog, then passes it to setData.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable {
    final ArrayList list;

    final ActListActivity activity;

    UpdateListRunnable(ActListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();

        // The old list object is cleared before the field is pointed at the new one, so anything
        // else still holding the old list now sees it empty.
        if (activity.activities != null) {
            activity.activities.clear();
        }
        activity.activities = list;
        activity.setData(activity.activities);
    }
}
