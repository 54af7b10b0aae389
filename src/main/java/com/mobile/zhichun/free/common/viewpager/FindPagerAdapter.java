package com.mobile.zhichun.free.common.viewpager;

import android.view.View;

import java.util.List;

/**
 * Pages of the Find tab and of the image viewer: a ViewListPagerAdapter under the name those
 * screens use.
 */
public class FindPagerAdapter extends ViewListPagerAdapter {

	public FindPagerAdapter(List<View> views) {
		super(views);
	}

}
