package com.mobile.zhichun.free.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LJWebView;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟分享的配置与发送: 每个 configShareAppPlatforms* 为一种内容 (应用, 活动, 网页, 帖子, 兑换,
 * 邀请码) 登记各平台及其分享内容, shareToSns 把已配置的内容发到一个平台.
 */
public class ShareUtil {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

	private ShareUtil() {
	}

	/**
	 * 分享应用本身 (我的页面的分享, 网页退出时恢复为它).
	 */
	public static void configShareAppPlatforms(UMSocialService service, Activity activity) {
		String title = activity.getResources().getString(R.string.invite_share);
		String content = activity.getResources().getString(R.string.invite_share_content);
		config(service, activity, title, content, ConstantUtil.BASE_URL, new UMImage(activity, R.drawable.app_icon));
	}

	/**
	 * 分享一个活动.
	 */
	public static void configShareActPlatforms(UMSocialService service, Activity activity, String actId,
			String title, String content, String imgUrl) {
		String url = ConstantUtil.BASE_URL + ConstantUtil.QUERY_ACT_DETAIL_URL + "/" + actId;
		config(service, activity, title, content, url, image(activity, imgUrl));
	}

	/**
	 * 分享一个网页 (横幅, 积分说明).
	 */
	public static void configShareWebPagePlatforms(UMSocialService service, Activity activity, String title,
			String url, String name, String imgUrl) {
		// The page name is the title; the given text is the content.
		config(service, activity, TextUtils.isEmpty(name) ? title : name, title, url, image(activity, imgUrl));
	}

	/**
	 * 分享一条帖子; imgUrl 是帖子的第一张图.
	 */
	public static void configSharePostPlatforms(UMSocialService service, Activity activity, Integer postId,
			String title, String content, String imgUrl) {
		String url = ConstantUtil.BASE_URL + ConstantUtil.DETAIL_CONTENT_URL + postId;
		config(service, activity, title, content, url, image(activity, imgUrl));
	}

	/**
	 * 分享一次兑换.
	 */
	public static void configShareExchangePlatforms(UMSocialService service, Activity activity, String content) {
		String title = activity.getResources().getString(R.string.app_name);
		config(service, activity, title, content, ConstantUtil.BASE_URL, new UMImage(activity, R.drawable.app_icon));
	}

	/**
	 * 分享我的邀请码链接.
	 */
	public static void configShareInviteCodePlatforms(UMSocialService service, Activity activity, String shareUrl) {
		String title = activity.getResources().getString(R.string.invitecode_share_out_title);
		String content = String.format(activity.getResources().getString(R.string.invitecode_share_out_content),
				shareUrl);
		config(service, activity, title, content, shareUrl, new UMImage(activity, R.drawable.app_icon));
	}

	/**
	 * 把已配置的内容分享到一个平台; 结果不需要, 交给空监听器.
	 */
	public static void shareToSns(Context context, UMSocialService service, SHARE_MEDIA platform) {
		if (service == null) {
			return;
		}
		service.postShare(context, platform, new EmptySnsPostListener());
	}

	/**
	 * 网页的分享选单: 分享到各平台, 复制链接, 刷新, 在浏览器打开.
	 */
	public static void showShareUrlDialog(Activity activity, UMSocialService service, String url, LJWebView webView,
			boolean buttonsVisible) {
		ShareUrlDialog.ShareUrlDialogController controller = new ShareUrlDialog.ShareUrlDialogController(activity);
		controller.setSocialService(service);
		controller.setUrl(url);
		controller.setWebView(webView);
		controller.setButtonsVisible(buttonsVisible);
		controller.createDialog().show();
	}

	private static UMImage image(Activity activity, String imgUrl) {
		if (TextUtils.isEmpty(imgUrl)) {
			return new UMImage(activity, R.drawable.app_icon);
		}
		return new UMImage(activity, imgUrl);
	}

	/**
	 * Registers the platform handlers and gives every platform the same title, text, link and
	 * image.
	 */
	private static void config(UMSocialService service, Activity activity, String title, String content,
			String url, UMImage image) {
		if (service == null) {
			return;
		}
		addPlatforms(service, activity);
		service.setShareContent(content);
		service.setShareMedia(image);
		setContent(service, new WeiXinShareContent(image), title, content, url);
		setContent(service, new CircleShareContent(image), title, content, url);
		setContent(service, new QQShareContent(image), title, content, url);
		setContent(service, new QZoneShareContent(image), title, content, url);
		// Weibo has no separate title, so the link is put in the text.
		setContent(service, new SinaShareContent(image), title, content + " " + url, url);
	}

	private static void setContent(UMSocialService service, BaseShareContent shareContent, String title,
			String content, String url) {
		shareContent.setTitle(title);
		shareContent.setShareContent(content);
		shareContent.setTargetUrl(url);
		service.setShareMedia(shareContent);
	}

	private static void addPlatforms(UMSocialService service, Activity activity) {
		new UMWXHandler(activity, WEIXIN_APP_ID, WEIXIN_APP_SECRET).addToSocialSDK();
		new UMWXHandler(activity, WEIXIN_APP_ID, WEIXIN_APP_SECRET).setToCircle(true).addToSocialSDK();
		new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
		new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
		service.getConfig().setSsoHandler(new SinaSsoHandler());
	}
}
