package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share result of the free-time share screen: success closes the screen, failure stays.
 */
class ShareFreePostListener implements SocializeListeners.SnsPostListener {
	final ShareFreeActivity activity;

	ShareFreePostListener(ShareFreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == UMSocialService.STATUS_OK) {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.share_free_suc));
			activity.finish();
		} else {
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.share_free_fail));
		}
	}
}
