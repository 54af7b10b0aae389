/*
 * Receives AMap input tips for the location screen and turns them into a list of tip names for the
 * suggestion adapter. The suggestion list is shown only when rCode is 0 and at least one tip came
 * back. Any other result hides it.
 */
package com.mobile.zhichun.free.activity;

import android.view.View;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

class LocationInputTipsListener implements Inputtips.InputtipsListener
{
	final PostLoactionActivity activity;

	LocationInputTipsListener(PostLoactionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode)
	{
		if (rCode == 0)
		{
			// 正确返回
			if(tipList!=null && tipList.size()>0)
			{
				List<String> listString = new ArrayList<String>();
				for (int i = 0; i < tipList.size(); i++)
				{
					listString.add(tipList.get(i).getName());
				}

				// 更新adapter的Uis.
				activity.autoListView.setVisibility(View.VISIBLE);
				activity.autoAdapter.setAddresses(listString);
			}else
			{
				activity.autoListView.setVisibility(View.GONE);
			}
			
		} else
		{
			// Error.
			activity.autoListView.setVisibility(View.GONE);
		}
	}

}
