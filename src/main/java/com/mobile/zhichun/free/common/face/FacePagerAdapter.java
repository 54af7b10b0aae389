package com.mobile.zhichun.free.common.face;

import android.view.View;

import com.mobile.zhichun.free.common.viewpager.ViewListPagerAdapter;

import java.util.List;

/**
 * Pages of the chat face panel: a ViewListPagerAdapter under the name the chat screen uses.
 */
public class FacePagerAdapter extends ViewListPagerAdapter {

	public FacePagerAdapter(List<View> views) {
		super(views);
	}

}
