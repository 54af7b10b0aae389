package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.model.Tag;

import java.util.ArrayList;

/**
 * Shows the loaded system tags in the grid of ChooseTagActivity and closes the loading dialog.
 */
class TagsLoadedRunnable implements Runnable {

	final ChooseTagActivity activity;
	final ArrayList<Tag> tags;

	TagsLoadedRunnable(ChooseTagActivity activity, ArrayList<Tag> tags) {
		this.activity = activity;
		this.tags = tags;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		activity.tagAdapter.setTags(tags);
	}
}
