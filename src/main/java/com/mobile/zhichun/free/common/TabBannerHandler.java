/*
 * Reacts to the end of a banner load: what 0 means tabBannerView.banners is ready, and what 1
 * means loading failed and tabBannerView.error holds the Result. A null or empty list, or any
 * failure, hides both the dot row and the pager. A non-empty list is handed to setPostlist.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;

import de.greenrobot.event.EventBus;

class TabBannerHandler extends Handler {
	final TabBannerView tabBannerView;

	TabBannerHandler(TabBannerView tabBannerView) {
		this.tabBannerView = tabBannerView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (tabBannerView.banners == null || tabBannerView.banners.size() <= 0) {
				tabBannerView.pointLayout.setVisibility(View.GONE);
				tabBannerView.bannerPager.setVisibility(View.GONE);
			} else {
				tabBannerView.setPostlist(tabBannerView.banners);
			}
			break;
		case 1:
			tabBannerView.pointLayout.setVisibility(View.GONE);
			tabBannerView.bannerPager.setVisibility(View.GONE);
			String toastString;
			// The server's own text is shown only for 412 and 401; the text is posted as a
			// ToastEvent for a subscriber to display instead of being toasted here.
			if (tabBannerView.error.getStatus() == 412 || tabBannerView.error.getStatus() == 401) {
				toastString = tabBannerView.error.getEntity();
			} else {
				toastString = tabBannerView.getResources().getString(R.string.network_error);
			}
			ToastEvent event = (ToastEvent) BaseEvent.makeEvent(BaseEvent.EventType.Toast);
			event.setParameters(toastString);
			EventBus.getDefault().post(event);
			break;
		}
	}
}
