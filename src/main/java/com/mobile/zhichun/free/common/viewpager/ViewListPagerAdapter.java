package com.mobile.zhichun.free.common.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerAdapter over a list of ready-made views, one page a view in list order.
 */
public class ViewListPagerAdapter extends PagerAdapter {

	private List<? extends View> views;

	public ViewListPagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	/**
	 * Replaces the pages and redraws the pager.
	 */
	protected void setPageViews(List<? extends View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	protected List<? extends View> getPageViews() {
		return views;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// a view can only have one parent
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
