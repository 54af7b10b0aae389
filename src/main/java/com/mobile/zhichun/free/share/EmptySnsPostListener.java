/*
 * Share-post listener whose start and completion callbacks do nothing, for callers that must pass
 * a listener but need no notice of either.
 */
package com.mobile.zhichun.free.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class EmptySnsPostListener implements SocializeListeners.SnsPostListener {
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
	}
}
