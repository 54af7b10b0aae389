// Stand-in for the Umeng social SDK WEIXIN_CIRCLE share content (com.umeng.socialize.weixin.media.CircleShareContent), not the real SDK.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {

	public CircleShareContent(UMImage image) {
		super(image);
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.WEIXIN_CIRCLE;
	}
}
