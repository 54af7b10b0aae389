package com.mobile.zhichun.free.activity;

import android.support.v4.view.ViewPager;

/**
 * Tracks the shown emoji page of ChatActivity. The first and last pager pages are empty padding:
 * landing on one of them moves back to the nearest emoji page.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatActivity activity;

	FacePageChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Emoji page n sits at pager index n + 1.
		activity.currentPage = position - 1;
		activity.draw_Point(position);
		if (position == 0) {
			activity.facePager.setCurrentItem(position + 1);
		} else if (position == activity.pointViews.size() - 1) {
			activity.facePager.setCurrentItem(position - 1);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
