package com.mobile.zhichun.free.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 底部的分享选单: 微信, 朋友圈, QQ, QQ空间, 微博; 分享已由 ShareUtil 配置好的内容.
 */
public class ShareDialog extends Dialog {

	public ShareDialog(Context context) {
		super(context, R.style.custom_dialog);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = LayoutParams.MATCH_PARENT;
		wlp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);
	}

	/**
	 * The service must be set before a platform is tapped. With post enabled, each share is also
	 * reported to the server (points for sharing a post).
	 */
	public static class ShareDialogBuilder implements View.OnClickListener {
		Context context;
		private UMSocialService socialService;
		private boolean postEnabled;
		private ShareDialog dialog;

		public ShareDialogBuilder(Context context) {
			this.context = context;
		}

		public ShareDialogBuilder setService(UMSocialService service) {
			this.socialService = service;
			return this;
		}

		public ShareDialogBuilder setPostEnabled(boolean postEnabled) {
			this.postEnabled = postEnabled;
			return this;
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		/**
		 * Every call inflates a new view tree and builds a new dialog.
		 */
		public ShareDialog buildDialog() {
			View rootView = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
			ShareDialog dialog = new ShareDialog(context);
			bind(dialog, rootView);
			return dialog;
		}

		/**
		 * Wires the platform entries of the view and makes it the dialog's content.
		 */
		void bind(ShareDialog dialog, View rootView) {
			this.dialog = dialog;
			dialog.setCanceledOnTouchOutside(true);
			rootView.findViewById(R.id.wx).setOnClickListener(this);
			rootView.findViewById(R.id.wx_circle).setOnClickListener(this);
			rootView.findViewById(R.id.qq).setOnClickListener(this);
			rootView.findViewById(R.id.qqzone).setOnClickListener(this);
			rootView.findViewById(R.id.sina).setOnClickListener(this);
			rootView.findViewById(R.id.cancel).setOnClickListener(this);
			dialog.setContentView(rootView);
		}

		@Override
		public void onClick(View v) {
			dismiss();
			switch (v.getId()) {
			case R.id.wx:
				share(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.wx_circle:
				share(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.qq:
				share(SHARE_MEDIA.QQ);
				break;
			case R.id.qqzone:
				share(SHARE_MEDIA.QZONE);
				break;
			case R.id.sina:
				share(SHARE_MEDIA.SINA);
				break;
			default:
				break;
			}
		}

		private void share(SHARE_MEDIA platform) {
			if (postEnabled) {
				new Thread(new HttpRequestTask(ConstantUtil.POST_SHARE_ADD_POINT_URL, "", new SharePointHandler(context),
						ConstantUtil.POST, 0)).start();
			}
			ShareUtil.shareToSns(context, socialService, platform);
		}
	}

	/**
	 * 同 ShareDialogBuilder (邀请码页面用这个名字).
	 */
	public static class Builder extends ShareDialogBuilder {
		public Builder(Context context) {
			super(context);
		}
	}
}
