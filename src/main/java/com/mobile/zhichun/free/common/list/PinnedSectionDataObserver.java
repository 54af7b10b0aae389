/*
 * Forwards both adapter notifications, onChanged and onInvalidated, to refreshHeader on the
 * PinnedSectionListView it was built with. The header refresh therefore runs whenever the
 * adapter's data changes or becomes invalid.
 */
package com.mobile.zhichun.free.common.list;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.refreshHeader();
    }

    @Override
    public void onInvalidated() {
        listView.refreshHeader();
    }

}
