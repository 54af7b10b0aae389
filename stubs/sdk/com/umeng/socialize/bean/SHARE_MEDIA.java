// Stand-in for the Umeng social SDK platform list (com.umeng.socialize.bean.SHARE_MEDIA), not the real SDK.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ,
	QZONE,
	SINA,
	WEIXIN,
	WEIXIN_CIRCLE
}
