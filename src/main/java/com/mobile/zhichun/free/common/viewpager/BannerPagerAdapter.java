package com.mobile.zhichun.free.common.viewpager;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

/**
 * Banners: the banner views repeat without end (page n shows banner n % count), so the pager
 * can be swiped either way from a page in the middle. A single banner is one plain page.
 */
public class BannerPagerAdapter extends ViewListPagerAdapter {

	// 每个view最后一次被放到哪一页
	private HashMap<View, Integer> shownAt = new HashMap<View, Integer>();

	public BannerPagerAdapter(List<View> views) {
		super(views);
	}

	public int getRealCount() {
		List<? extends View> views = getPageViews();
		return views != null ? views.size() : 0;
	}

	@Override
	public int getCount() {
		int count = getRealCount();
		return count > 1 ? Integer.MAX_VALUE : count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getPageViews().get(position % getRealCount());
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		shownAt.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// the same view may already show another page; only the page that has it now removes it
		Integer current = shownAt.get(object);
		if (current != null && current == position) {
			container.removeView((View) object);
			shownAt.remove(object);
		}
	}

}
