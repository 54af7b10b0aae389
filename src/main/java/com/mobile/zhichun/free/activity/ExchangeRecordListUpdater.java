/*
 * Runnable that closes the exchange record loading dialog, then passes the list to the adapter
 * only if it is non-null and non-empty; otherwise the adapter's records are left as they were.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class ExchangeRecordListUpdater implements Runnable {
	final ExchangeRecordActivity activity;
	final ArrayList list;

	ExchangeRecordListUpdater(ExchangeRecordActivity activity, ArrayList arraylist) {
		this.activity = activity;
		this.list = arraylist;
	}

	public void run() {
		activity.loadingDialog.dismiss();
		if (list != null && list.size() > 0) {
			activity.adapter.setRecords(list);
		}
	}
}
