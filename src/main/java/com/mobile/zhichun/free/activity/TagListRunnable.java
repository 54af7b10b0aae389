package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

/**
 * Applies a loaded tag list on the tag screen: it closes the dialog, then merges the list.
 */
class TagListRunnable implements Runnable {

	final ArrayList list;
	final EditTagActivity activity;

	TagListRunnable(EditTagActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.loadingDialog.dismiss();
		// A null or empty list merges nothing and leaves the current tags as they are.
		if (list != null && list.size() > 0) {
			activity.mergeTags(activity.tags, list);
		}
	}

}
