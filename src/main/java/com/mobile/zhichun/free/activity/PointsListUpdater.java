/*
 * Hides the loading dialog. Only when the loaded list is non-empty does it store the list as the
 * exchange items and pass it to the adapter. A null or empty list keeps the old items.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class PointsListUpdater implements Runnable
{
	final PointsActivity activity;
	final ArrayList list;

	PointsListUpdater(PointsActivity activity, ArrayList list)
	{
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run()
	{
		activity.loadingDialog.dismiss();

		if (list != null && list.size() > 0)
		{
			activity.exchangeItems = list;
			activity.exchangeAdapter.updateExchangeItems(activity.exchangeItems);
		}

	}

}
