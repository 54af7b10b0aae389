/*
 * Builds a bottom-sheet menu for a web page with five share targets plus copy link, reload and
 * open in browser. ShareUrlDialog fixes its window at the screen bottom at full width with a slide
 * animation. The nested controller inflates the layout, wires all eight buttons to itself and acts
 * on clicks. The caller gives the controller its social service, page URL and LJWebView through
 * setters, then calls createDialog and shows the result. Each click does its action and then
 * dismisses the dialog, except reload, which dismisses first.
 */
package com.mobile.zhichun.free.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LJWebView;
import com.mobile.zhichun.free.util.ClipboardUtil;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class ShareUrlDialog extends Dialog {

	public ShareUrlDialog(Context context) {
		super(context, R.style.custom_dialog);
		final Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		// 设置窗口显示得动画
		window.setWindowAnimations(R.style.AnimBottom);
		// 获取窗口得属性
		WindowManager.LayoutParams wlp = window.getAttributes();
		// 将对话框位置显示在其窗口的底部
		wlp.gravity = Gravity.BOTTOM;
		// 将对话框宽度设置为窗口的宽度
		wlp.width = LayoutParams.MATCH_PARENT;
		// 对话框高度随内容而定
		wlp.height = LayoutParams.WRAP_CONTENT;
		/*
		 * 应用窗口属性
		 */
		window.setAttributes(wlp);
	}

	public static class ShareUrlDialogController implements View.OnClickListener {

		private Context context;
		private UMSocialService socialService;
		private ShareUrlDialog dialog;
		/**
		 * Read only by updateButtonVisibility to decide whether the five share buttons show;
		 * setting it does not touch the views by itself.
		 */
		private boolean buttonsVisible;
		private String url;
		private LJWebView webView;

		private View rootView;
		private TextView wxView;
		private TextView wxFriendView;
		private TextView qqView;
		private TextView qqZoneView;
		private TextView sinaView;

		private TextView copyLinkView;
		private TextView refreshView;
		private TextView openInBrowserView;

		public ShareUrlDialogController(Context c) {
			context = c;
		}

		public void setSocialService(UMSocialService s) {
			socialService = s;
		}

		/**
		 * Call only after createDialog, since dialog stays null until then.
		 */
		public boolean isDialogShowing() {
			return dialog.isShowing();
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setButtonsVisible(boolean visible) {
			buttonsVisible = visible;
		}

		public void setWebView(LJWebView wv) {
			webView = wv;
		}

		public void dismissDialog() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		/**
		 * Each call makes a new dialog and view tree, and the fields then point to the newest
		 * ones, so dismissDialog and isDialogShowing act on the dialog created most recently.
		 */
		public ShareUrlDialog createDialog() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new ShareUrlDialog(context);
			/*
			 * 点击其他区域取消事件
			 */
			dialog.setCanceledOnTouchOutside(true);
			rootView = inflater.inflate(R.layout.share_url_layout, null);
			sinaView = (TextView) rootView.findViewById(R.id.sina);
			wxView = (TextView) rootView.findViewById(R.id.wx);
			wxFriendView = (TextView) rootView.findViewById(R.id.wx_friend);
			qqView = (TextView) rootView.findViewById(R.id.qq);
			qqZoneView = (TextView) rootView.findViewById(R.id.qqzone);

			copyLinkView = (TextView) rootView.findViewById(R.id.copy_link);
			openInBrowserView = (TextView) rootView
					.findViewById(R.id.open_in_bro);
			refreshView = (TextView) rootView.findViewById(R.id.refresh);

			copyLinkView.setOnClickListener(this);
			openInBrowserView.setOnClickListener(this);
			refreshView.setOnClickListener(this);

			sinaView.setOnClickListener(this);
			wxView.setOnClickListener(this);
			wxFriendView.setOnClickListener(this);
			qqView.setOnClickListener(this);
			qqZoneView.setOnClickListener(this);

			dialog.setContentView(rootView);
			return dialog;
		}

		/**
		 * Shows or hides all five share buttons together, and GONE means they take no layout
		 * space. Needs createDialog first, because the views are null before it.
		 */
		private void updateButtonVisibility() {
			if (buttonsVisible) {
				sinaView.setVisibility(View.VISIBLE);
				wxView.setVisibility(View.VISIBLE);
				wxFriendView.setVisibility(View.VISIBLE);
				qqView.setVisibility(View.VISIBLE);
				qqZoneView.setVisibility(View.VISIBLE);
			} else {
				sinaView.setVisibility(View.GONE);
				wxView.setVisibility(View.GONE);
				wxFriendView.setVisibility(View.GONE);
				qqView.setVisibility(View.GONE);
				qqZoneView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {

			// Every share case passes the service from setSocialService and one platform constant
			// to ShareUtil.shareToSns.
			switch (v.getId()) {
			case R.id.wx:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.WEIXIN);
				dismissDialog();
				break;
			case R.id.qq:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.QQ);
				dismissDialog();
				break;
			case R.id.wx_friend:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.WEIXIN_CIRCLE);
				dismissDialog();
				break;
			case R.id.qqzone:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.QZONE);
				dismissDialog();
				break;
			case R.id.sina:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.SINA);
				dismissDialog();
				break;
			// Needs setWebView to have been called; the dialog closes before the page reloads.
			case R.id.refresh:
				dismissDialog();
				webView.reloadPage();
				break;
			// The toast appears before the copy is made; both rely on the URL given to setUrl.
			case R.id.copy_link:
				ToastUtils.showShortToast(context,context.getResources().getString(R.string.copy_over));
				ClipboardUtil.copyToClipboard(context, url);
				dismissDialog();
				break;
			// Opens the stored URL with an ACTION_VIEW intent, which Android hands to an app that
			// handles that URI, usually a browser.
			case R.id.open_in_bro:
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
				dismissDialog();
				break;
			}
		}
	}
}
