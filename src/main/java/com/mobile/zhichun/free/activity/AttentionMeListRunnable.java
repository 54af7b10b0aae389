/*
 * Dismisses the AttentionMe loading dialog and then applies a loaded relation list to the activity
 * and its adapter.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class AttentionMeListRunnable implements Runnable {

    final AttentionMeActivity activity;
    final ArrayList list;

    AttentionMeListRunnable(AttentionMeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        // A null or empty list leaves the previous relations and adapter contents untouched.
        if (list != null && list.size() > 0) {
            activity.relations = list;
            activity.adapter.setRelations(activity.relations);
        }
    }
}
