/*
 * Sets the tag scroller's horizontal position to the width of the added-tags layout, keeping y at
 * 0.
 */
package com.mobile.zhichun.free.activity;

class TagScrollRunnable implements Runnable
{
	final PostTagActivity activity;

	TagScrollRunnable(PostTagActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.tagScroll.scrollTo(activity.addedTagsLayout.getWidth(), 0);
	}

}
