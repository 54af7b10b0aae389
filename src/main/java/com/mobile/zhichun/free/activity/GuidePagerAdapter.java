/*
 * PagerAdapter for the guide screen that serves a fixed list of prebuilt Views. The key object for
 * each page is the View itself, which is why isViewFromObject compares by identity.
 */
package com.mobile.zhichun.free.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 引导页面的 adapter
 * */
class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    final ArrayList views;

    /**
     * construct a guide page adapter
     * @param views list of views
     * */
    GuidePagerAdapter(GuideActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    /**
     * Adds the View at this position to the pager and returns that same View, so isViewFromObject
     * matches it and destroyItem later removes it.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }
}
