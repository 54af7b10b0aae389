/*
 * Shows the web page named by the "url" extra, titled with the "name" extra, with JavaScript, zoom
 * and wide viewport on and caching off. The share button builds a share of that page, using the
 * "content" extra or a default string as its text, plus the name and the "imgurl" image. The bar's
 * back button and the back key both step back through web history first. They stop the web view
 * and finish only when no history is left.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LJWebView;
import com.mobile.zhichun.free.share.ShareUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class CustomWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String NAME = "name";
	public static final String URL = "url";
	public static final String CONTENT = "content";
	public static final String IMGURL = "imgurl";

	private RelativeLayout backLayout;
	private TextView titleView;
	private ImageView userFunView;
	private LJWebView webView;
	private String url;
	private String name;
	private String content;
	private String imgUrl;
	// 友盟分享
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_webview);

		url = getIntent().getStringExtra(URL);
		name = getIntent().getStringExtra(NAME);
		content = getIntent().getStringExtra(CONTENT);
		imgUrl = getIntent().getStringExtra(IMGURL);

		initViews();
		setListeners();
		loadPage(url, name);
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		webView = (LJWebView) findViewById(R.id.webview);
		userFunView = (ImageView) findViewById(R.id.user_fun);
		userFunView.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		backLayout.setOnClickListener(this);
		userFunView.setOnClickListener(this);
	}

	private void loadPage(String url, String name) {
		titleView.setText(name);

		webView.setBarHeight(6);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);

		// LOAD_NO_CACHE makes every load come from the network, never from the cache.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.loadUrl(url);

	}

	private void exitPage() {

		// Runs on every back press, before the history check.
		ShareUtil.configShareAppPlatforms(socialService,
				this);

		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			webView.stopWebView();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			exitPage();
			break;
		case R.id.user_fun:
			String title = content != null ? content : getResources()
					.getString(R.string.share_to_friends);
			ShareUtil.configShareWebPagePlatforms(socialService,
					this, title, url, name, imgUrl);
			ShareUtil.showShareUrlDialog(this,
					socialService, url, webView, webView.isPageFinished());
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is routed to exitPage, so it moves through web history rather than closing the
			// screen directly.
			exitPage();
		}
		return false;
	}
}
