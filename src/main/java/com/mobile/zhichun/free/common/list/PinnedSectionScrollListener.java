/*
 * Handles scroll events for a PinnedSectionListView. Each event is first forwarded to the list's
 * own scrollListener when one is set. onScroll then decides whether to hide the pinned header or
 * update it with a section position and the visible range.
 */
package com.mobile.zhichun.free.common.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * PinnedSectionListView的滚动监听.
 */
class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.scrollListener != null)
            listView.scrollListener.onScrollStateChanged(view, scrollState);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.scrollListener != null)
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // 获取listview的adapter
        ListAdapter adapter = listView.getAdapter();
        // Stops for an adapterless list or one with no visible rows, where getChildAt(0) below
        // would have no child.
        if (adapter == null || visibleItemCount == 0)
            return; // nothing to do

        // 判断是否对应的item为分隔item
        boolean isFirstVisibleItemSection = PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem));

        // If the top row is itself a section and its top edge sits exactly on the top padding, the
        // header is hidden. Once the row moves off that edge, the header is updated with this row
        // as both section and first visible item.
        if (isFirstVisibleItemSection) {
            // Child 0 is the view for firstVisibleItem, because child indices start at the first
            // visible row.
            View sectionView = listView.getChildAt(0);

            // 分隔item正好贴在列表顶部时
            if (sectionView.getTop() == listView.getPaddingTop())
            // hiding header
                listView.hideHeader();
            else
            // updating list top item
                listView.updateHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
        } else {
            // For an ordinary row, look up its section. For example, with row 5 first visible and
            // findSectionIndex(5) returning 2, the call is updateHeader(2, 5, visibleItemCount); a
            // result of -1 hides the header.
            int sectionPosition = listView.findSectionIndex(firstVisibleItem);
            if (sectionPosition > -1) {
                listView.updateHeader(sectionPosition, firstVisibleItem, visibleItemCount);
            } else {
                listView.hideHeader();
            }
        }
    }

}
