/*
 * Runnable that marks the recommended post as showing its tag, then calls setTagsVisible(false) on
 * the item.
 */
package com.mobile.zhichun.free.common;

class RecommendItemShowTagTask implements Runnable {
	final RecommendItem recommendItem;

	RecommendItemShowTagTask(RecommendItem recommendItem) {
		this.recommendItem = recommendItem;
	}

	@Override
	public void run() {
		recommendItem.post.setShowTag(true);
		recommendItem.setTagsVisible(false);
	}
}
