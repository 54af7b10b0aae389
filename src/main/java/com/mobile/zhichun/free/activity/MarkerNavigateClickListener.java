/*
 * Click handler bound to one map marker. A click starts navigation to that marker through the
 * location screen's startAMapNavi.
 */
package com.mobile.zhichun.free.activity;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class MarkerNavigateClickListener implements View.OnClickListener
{
	final PostLoactionActivity activity;
	final Marker marker;

	MarkerNavigateClickListener(PostLoactionActivity activity, Marker marker)
	{
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public void onClick(View v)
	{
		activity.startAMapNavi(marker);
	}

}
