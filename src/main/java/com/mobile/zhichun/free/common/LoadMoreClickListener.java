/*
 * Starts a load-more on the list when the footer is clicked, guarded by the list's canLoadMore,
 * canRefresh and state fields.
 */
package com.mobile.zhichun.free.common;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    
    final CustomListView listView;
    
    LoadMoreClickListener(CustomListView listView) {
        this.listView = listView;
    }
    
    @Override
    public void onClick(View v) {
        // footer state 1 means a load-more is in progress
        if (listView.canLoadMore) {
            // When refresh is also enabled, a load is blocked while headState is 2. footerState is
            // set to 1 before onLoadStart() so that further clicks are ignored until it changes.
            if (listView.canRefresh) {
                if (listView.footerState != 1
                        && listView.headState != 2) {
                    listView.footerState = 1;
                    listView.onLoadStart();
                }
            } else {
                if (listView.footerState != 1) {
                    listView.footerState = 1;
                    listView.onLoadStart();
                }
            }
        }
    }

}
