/*
 * Shows a loaded attention list on the UI thread. A non-empty list goes to setRelations with true
 * and hides the empty view; a null or empty list shows the empty view instead.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

class RelationsLoadedRunnable implements Runnable {

	final MyAttentionActivity activity;
	final ArrayList list;

	RelationsLoadedRunnable(final MyAttentionActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismiss();
		if (this.list != null && this.list.size() > 0) {
			this.activity.setRelations(this.list, true);
			this.activity.setEmptyVisible(false);
		} else {
			this.activity.setEmptyVisible(true);
		}
	}

}
