/*
 * A Runnable whose run calls refreshHeader on the PinnedSectionListView given at construction, so
 * that refresh can be queued as a task rather than run at once.
 */
package com.mobile.zhichun.free.common.list;

/**
 * 刷新固定的分隔头
 */
class PinnedSectionRefresher implements Runnable {

    final PinnedSectionListView listView;

    PinnedSectionRefresher(PinnedSectionListView listView) {
        this.listView = listView;
    }

    public void run() {
        listView.refreshHeader();
    }

}
